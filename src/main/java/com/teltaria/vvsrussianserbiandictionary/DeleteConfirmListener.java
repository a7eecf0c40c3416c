/*
 * Deletes a word after the user confirms it. The word at the remembered list position is removed
 * from the database and from the activity's in-memory word list. The list view is then rebuilt
 * from that list. The activity is reached through WordOptionsListener and the
 * WordItemLongClickListener it holds.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * 
 * @description deletes the word after the user confirmed it
 * 
 */

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

  final WordOptionsListener listener;
  private final int         position;

  DeleteConfirmListener(WordOptionsListener optionsListener, int position) {
    listener = optionsListener;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The shared database may not exist or may be closed at this point, so it is created and
    // opened read-write before the delete.
    if (listener.listener.activity.database == null) {
      listener.listener.activity.database = new DictionaryDatabase(listener.listener.activity);
    }

    if (!listener.listener.activity.database.opened) {
      listener.listener.activity.database.openDatabase(false);
    }
    // The word is read before anything is removed, because position refers to the list as it was
    // when the menu opened.
    String s = listener.listener.activity.wordListView.getAdapter()
        .getItem(position)
        .toString();

    listener.listener.activity.database.deleteWord(s);
    listener.listener.activity.words.remove(position);
    listener.listener.activity.wordListView.setAdapter(new ArrayAdapter(
        listener.listener.activity, R.layout.word, listener.listener.activity.words));
    // The selection moves to the row above the removed one: deleting row 5 selects row 4, and
    // deleting row 0 keeps 0.
    listener.listener.activity.wordListView
        .setSelection(position > 0 ? position - 1 : 0);

  }

}
