/*
 * On a tap in the main word list, reads the word text at the tapped position from the list's
 * adapter and passes it to MainActivity.showWord.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @description listener to single tap on item in main word list
 * 
 */

final class WordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final MainActivity activity;

  WordItemClickListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // The word comes from the adapter, so the text of the row that was tapped is what gets passed.
    String word = activity.wordListView.getAdapter()
        .getItem(position).toString();
    activity.showWord(word);
  }
}
