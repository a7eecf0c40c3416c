package com.teltaria.vvsrussianserbiandictionary;

import com.teltaria.fileselector.FileSelectedListener;

/**
 * 
 * @description Listens for file selection and loads the chosen file
 * 
 */

final class OpenFileListener implements FileSelectedListener {
  final MainActivity activity;

  OpenFileListener(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Passes the chosen path to a WordXmlTask with mode 1 and starts it at once.
   */
  @Override
  public final void onFileSelected(String s) {
    new WordXmlTask(activity, 1, s).execute();
  }

}
