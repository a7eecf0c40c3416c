/*
 * Passes the positive button of an EditWord dialog on to EditWord.applyClick, with null because no
 * view triggered it.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

final class EditWordApplyListener implements DialogInterface.OnClickListener {

  final EditWord editWord;

  EditWordApplyListener(EditWord editword) {
    editWord = editword;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    editWord.applyClick(null);
  }
}
