/*
 * Gets its extras from MainActivity.editWord and returns them to MainActivity.onActivityResult,
 * which looks up the row to update by OLD_WORD and places the word at "position". The only state
 * it shares with its text watchers and dialog listeners is modified. modified stays false until
 * the user types, so Back leaves quietly when nothing was changed and asks first otherwise.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * 
 * @description edits a word, its pronunciation and translation, given in the intent's extras
 *              "word", "pronun", "translate" and "position"; the result holds them as edited,
 *              with "position" and the old word under OLD_WORD
 * 
 */
public class EditWord extends Activity {

  /**
   * Needed because applyClick overwrites "word" with the edited text, which would otherwise lose
   * the name of the row to update after a rename.
   */
  static final String OLD_WORD = "oldWord"; //$NON-NLS-1$
  /** set by EditWordTextWatcher on any edit */
  boolean             modified;
  private EditText    wordEdit;
  private EditText    pronunEdit;
  private EditText    translateEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_word);
    wordEdit = watchedField(R.id.wordEdit, "word"); //$NON-NLS-1$
    pronunEdit = watchedField(R.id.pronunEdit, "pronun"); //$NON-NLS-1$
    translateEdit = watchedField(R.id.translateEdit, "translate"); //$NON-NLS-1$
  }

  /** fills the field from the extra before watching it, so that filling is no edit */
  private EditText watchedField(int id, String extra) {
    EditText field = (EditText) findViewById(id);
    field.setText(getIntent().getStringExtra(extra));
    field.addTextChangedListener(new EditWordTextWatcher(this));
    return field;
  }

  /** the apply button; EditWordApplyListener calls it with a null view */
  public void applyClick(View view) {
    // Copying every incoming extra carries "position" back unchanged, and only the three edited
    // fields are overwritten.
    Intent data = new Intent().putExtras(getIntent());
    data.putExtra(OLD_WORD, getIntent().getStringExtra("word")); //$NON-NLS-1$
    data.putExtra("word", wordEdit.getText().toString()); //$NON-NLS-1$
    data.putExtra("pronun", pronunEdit.getText().toString()); //$NON-NLS-1$
    data.putExtra("translate", translateEdit.getText().toString()); //$NON-NLS-1$
    // RESULT_OK is the only code onActivityResult acts on.
    setResult(RESULT_OK, data);
    finish();
  }

  /** after an edit, Back asks whether to apply it */
  @Override
  public void onBackPressed() {
    if (!modified) {
      // The default Back finishes with RESULT_CANCELED, so MainActivity saves nothing;
      // WordOptionsTest checks this.
      super.onBackPressed();
      return;
    }
    new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setMessage(R.string.apply_mess)
        .setPositiveButton(R.string.Yes, new EditWordApplyListener(this))
        .setNegativeButton(R.string.No, new EditWordFinishListener(this)).show();
  }
}
