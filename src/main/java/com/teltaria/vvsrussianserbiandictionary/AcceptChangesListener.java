/*
 * Runs as the Yes button of MainActivity's accept question. It clears only the changed marks and
 * keeps the edited translations, which FilesTest checks.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

/**
 * 
 * @description clears the changed mark of all words
 * 
 */

final class AcceptChangesListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  AcceptChangesListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Creates and opens the database on demand, since the activity may not hold one yet.
    if (activity.database == null) {
      activity.database = new DictionaryDatabase(activity);
    }
    if (!activity.database.opened) {
      activity.database.openDatabase(false);
    }
    activity.database.clearAllChanged();
    
    // Only the changed-words list (mode 3) is reloaded, since clearing the marks empties it.
    if (activity.currentMode == 3) {
    	activity.reloadWords();
    }
  }

}
