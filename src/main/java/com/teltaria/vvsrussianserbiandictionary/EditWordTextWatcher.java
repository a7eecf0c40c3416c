/*
 * Sets EditWord.modified on any change to a text field it watches. Nothing in this class sets the
 * flag back, so typing and then undoing an edit still leaves it true.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * @description marks the edited word as modified when a text field changes
 * 
 */
final class EditWordTextWatcher implements TextWatcher {

  final EditWord editWord;

  EditWordTextWatcher(EditWord editword) {
    editWord = editword;
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

    // The flag records only that some edit happened, not what changed.
    editWord.modified = true;
  }
}
