/*
 * Ends the EditWord activity through finish when its dialog button is pressed; nothing is saved
 * here.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

final class EditWordFinishListener implements DialogInterface.OnClickListener {

  final EditWord editWord;

  EditWordFinishListener(EditWord editword) {
    editWord = editword;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    editWord.finish();
  }
}
