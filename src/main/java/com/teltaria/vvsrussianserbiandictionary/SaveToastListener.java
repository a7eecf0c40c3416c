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
    // Duration 0 is Toast.LENGTH_SHORT; only the name is shown and nothing is written.
    Toast.makeText(activity, "Save: " + filename, 0).show();
  }

}
