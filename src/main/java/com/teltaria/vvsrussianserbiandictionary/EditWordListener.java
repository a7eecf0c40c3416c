package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditWordListener implements DialogInterface.OnClickListener
{
    private final EditText   input;
    
    final MainActivity activity;
    
    EditWordListener( final MainActivity main, final EditText input )
    {
        activity = main;
        this.input = input;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        activity.query = input.getText().toString();
        activity.loadWordList( 1, activity.query, true );
        activity.mode = 1;
        if ( activity.wordList.getMode() != 2 )
            activity.reloadPending = true;
        activity.wordList.setMode( 2 );
    }
    
}
