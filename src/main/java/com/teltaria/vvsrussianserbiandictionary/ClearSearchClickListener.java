/*
 * Empties the search field when its clear control is tapped, then asks the input method to show
 * the soft keyboard for that field so typing can go on at once.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * @description clean search string
 * 
 */

final class ClearSearchClickListener implements View.OnClickListener {
  final MainActivity activity;

  ClearSearchClickListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void onClick(View view) {
    activity.searchEdit.setText(""); //$NON-NLS-1$
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
  }
}
