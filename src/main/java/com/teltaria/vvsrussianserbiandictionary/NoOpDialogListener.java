/*
 * A dialog button listener whose click does nothing, so pressing the button just dismisses the
 * dialog.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  NoOpDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
