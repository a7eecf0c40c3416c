/*
 * Keeps the current folder and the last listed names between show() and onClick, so the index the
 * dialog reports maps straight into names. Every folder click replaces folder and calls show()
 * again, which builds a new dialog; the walk ends only when a file is clicked and its path goes to
 * the listener. One instance serves one walk, and each menu pick makes a new instance.
 */
package com.teltaria.fileselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * @description file chooser dialog: lists a folder's folders (ending with "/") and files, starting
 *              at the Downloads folder; ".." goes up, a folder opens, a file goes to the listener
 * 
 */
public class FileSelector implements DialogInterface.OnClickListener {

  /**
   * Always item 0 of names, which is why onClick tests which == 0 and not the text.
   */
  private static final String  PARENT = "..";
  private final Context              context;
  private final FileSelectedListener listener;
  /**
   * Starts at the public Downloads folder for each new FileSelector and then follows every folder
   * click.
   */
  private File                       folder = Environment
      .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  /**
   * Rebuilt by each show() before its dialog can report a click, so onClick always indexes the
   * list that the visible dialog shows.
   */
  private List<String>               names;

  public FileSelector(Context context, FileSelectedListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public final void show() {
    List<String> folders = new ArrayList<String>();
    List<String> files = new ArrayList<String>();
    File[] list = folder.listFiles();
    // listFiles gives null when the folder can't be listed, and then the dialog offers only "..".
    if (list != null) {
      for (File f : list) {
        if (f.isDirectory()) {
          folders.add(f.getName() + "/");
        } else {
          files.add(f.getName());
        }
      }
    }
    // Sorting the two lists apart puts every folder before every file; for example, a folder
    // holding "sub" and "a.xml" lists "..", "sub/", "a.xml".
    Collections.sort(folders);
    Collections.sort(files);
    names = new ArrayList<String>();
    names.add(PARENT);
    names.addAll(folders);
    names.addAll(files);
    new AlertDialog.Builder(context).setTitle(folder.getAbsolutePath())
        .setItems(names.toArray(new String[0]), this).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // A folder name keeps its "/" here, but java.io.File drops trailing separators, so "sub/"
    // resolves to the folder itself.
    File picked = which == 0 ? folder.getParentFile() : new File(folder, names.get(which));
    if (picked == null) {
      // the root has no parent: ".." shows it again
      picked = folder;
    }
    if (picked.isDirectory()) {
      folder = picked;
      show();
    } else {
      listener.onFileSelected(picked.getAbsolutePath());
    }
  }
}
