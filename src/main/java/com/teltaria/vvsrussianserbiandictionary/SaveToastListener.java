package com.teltaria.vvsrussianserbiandictionary;

import android.widget.Toast;

import com.teltaria.fileselector.FileSelectedListener;

/**
 * 
 * @description shows the name of the chosen file to save to
 * 
 */

final class SaveToastListener implements FileSelectedListener {

  final MainActivity activity;

  SaveToastListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  @Override
  public final void onFileSelected(String filename) {
    // Only the name is shown; nothing is written.
    Toast.makeText(activity, "Save: " + filename, Toast.LENGTH_SHORT).show();
  }

}
