/*
 * Handles the confirm button of an add-word dialog by looking up the typed text in the dictionary
 * database. If the word exists, it goes into the search field and a notice is shown. Otherwise the
 * EditWord activity opens with the word as a new entry that has an empty pronunciation and
 * translation.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 
 * @description adds the entered word, or shows it if it is already present
 * 
 */

final class AddWordClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  private final EditText input;

  AddWordClickListener(MainActivity activity, EditText edittext) {
    this.activity = activity;
    this.input = edittext;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String s = input.getText().toString();
    WordEntry wordentry = new WordEntry();
    
    // findWord fills wordentry only on a match, so on a miss the entry is still fresh and only its
    // word is set below.
    if (activity.database.findWord(s, wordentry)) {  
    	activity.searchEdit.setText(s);
    	Toast.makeText(activity, activity.getString(R.string.add_words_is_present), Toast.LENGTH_LONG).show();
    }
    else
    {
    	Intent intent = new Intent(activity, EditWord.class);
    	wordentry.word = s;
    	intent.putExtra("word", wordentry.word);
        intent.putExtra("pronun", "");
        intent.putExtra("translate", "");
        // The list size is passed as the position, one past the last row: a list of 120 words
        // gives 120. Request code 1 tags the result that comes back to the activity.
        intent.putExtra("position", activity.words.size());

        activity.startActivityForResult(intent, 1);    	
    }
  }
}
