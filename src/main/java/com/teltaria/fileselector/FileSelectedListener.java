/*
 * Implemented by OpenFileListener and SaveToastListener, which MainActivity hands to
 * FileSelector's constructor.
 */
package com.teltaria.fileselector;

/**
 * 
 * @description gets the absolute path of the file picked in the FileSelector
 * 
 */
public interface FileSelectedListener {
  void onFileSelected(String filename);
}
