/*
 * Handles clicks in an exit dialog. A which value of 0 finishes the activity, 2 calls launchMarket
 * with null, and any other value is ignored.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    ExitDialogListener( final MainActivity main )
    {
        activity = main;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        switch ( which )
        {
            case 0:
                activity.finish();
                break;
            case 2:
                activity.launchMarket( null );
                break;
        }
    }

}
