/*
 * Answers Yes to the export question by starting a WordXmlTask for the changed words. FilesTest
 * expects it to write them to a file in Downloads and then offer to share that file.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

final class ExportChangesListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  ExportChangesListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Starts a WordXmlTask in mode 0 with no file path, unlike OpenFileListener's mode 1 with a
    // path.
    new WordXmlTask(activity, 0, null).execute();
  }

}
