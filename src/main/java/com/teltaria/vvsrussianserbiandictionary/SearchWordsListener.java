/*
 * Handles the search dialog's positive button and mirrors SearchTranslationsListener except that
 * includeTranslation is false. It shares searchQuery, currentMode, skipNavigation and the action
 * bar with MainActivity, so the list, the mode and the drop down all change together.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 
 * @description searches the words for the text entered in the dialog
 * 
 */

final class SearchWordsListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  private final EditText input;

  SearchWordsListener(MainActivity activity, EditText edittext) {
    this.activity = activity;
    this.input = edittext;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Searches the entered text in fword only, since includeTranslation is false, and records mode
    // 1.
    activity.searchQuery = input.getText().toString();
    activity.loadWords(1, activity.searchQuery, false);
    activity.currentMode = 1;
    // skipNavigation is set only when the selected navigation item is not already 2.
    if (activity.actionBar.getSelectedNavigationIndex() != 2) {
      activity.skipNavigation = true;
    }
    // SearchTest expects drop down index 2, the search results entry, to be selected after this.
    activity.actionBar.setSelectedNavigationItem(2);
  }
}
