package com.teltaria.vvsrussianserbiandictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * @description scrolls the word list to the entered text
 * 
 */

final class SearchTextWatcher implements TextWatcher {

  final MainActivity activity;

  SearchTextWatcher(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  // description: We simply use modified Binary Search
  // that narrows the range in a few steps and then scans it

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

    if (activity.ignoreTextChange)
      return;

    if (activity.words == null)
      return;

    int listCount = activity.words.size();
    // At most five halvings, then the rest of the range is scanned; 1000 words leave about 31 to
    // scan.
    int searchCount = 5;
    int half;
    int first = 0;
    int last = listCount;

    // too few words to search in
    if (listCount < 2) return; 
    
    // Relies on words being sorted, as loadWordList orders by fword.
    int middle = listCount / 2;

    String toFind = s.toString();
    while (searchCount > 0) {
      --searchCount;
     
      int compareResult = toFind
          .compareToIgnoreCase(activity.words.get(middle));

      if (compareResult == 0) {
        break;
      } else {
        if (compareResult > 0) { // search in upper half
          // E.g. with 100 words and middle 50: half is 25, first becomes 50 and middle 75.
          half = (last - middle) / 2;
          first = middle;
          middle = middle + half;
        } else { // search in lower half
          half = (middle - first) / 2;
          // middle is not less than the text, so it stays in the range
          last = middle + 1;
          middle = first + half;
        }
      }
      // stop when the range is empty
      if (first == last)
        break;
    }

    // If every word in the range is smaller than the text, the selection is left unchanged.
    for (int q = first; q < last; q++) {

      // select the first word that is not less than the entered text
      if (toFind.compareToIgnoreCase(activity.words.get(q)) <= 0) {
        activity.wordListView.setSelection(q);
        break;
      }
    }
  }

}
