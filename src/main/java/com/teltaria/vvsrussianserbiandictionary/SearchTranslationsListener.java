/*
 * Handles the search dialog's neutral button. It searches with includeTranslation true, which
 * SearchTest expects to match by translation, and it records mode 1 so that reloadWords repeats
 * the same search.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class SearchTranslationsListener implements DialogInterface.OnClickListener
{
    private final EditText   input;
    
    final MainActivity activity;
    
    SearchTranslationsListener( final MainActivity main, final EditText input )
    {
        activity = main;
        this.input = input;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        // searchQuery is stored before loading so that reloadWords can repeat it later.
        activity.searchQuery = input.getText().toString();
        activity.loadWords( 1, activity.searchQuery, true );
        activity.currentMode = 1;
        if ( activity.actionBar.getSelectedNavigationIndex() != 2 )
            activity.skipNavigation = true;
        // Item 2 is the search results entry; SearchTest expects it to be selected after a search.
        activity.actionBar.setSelectedNavigationItem( 2 );
    }
    
}
