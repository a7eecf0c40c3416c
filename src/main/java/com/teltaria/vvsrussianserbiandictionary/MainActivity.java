/*
 * Holds the state that its many small listeners read and change directly: database, the shown
 * words, currentMode, searchQuery, skipNavigation and the action bar. Lists load in the background
 * through loadWords, and the drop down's first selection triggers the first load. Word edits go
 * out to EditWord with request code 1, and their result is saved and placed in words in
 * onActivityResult. The options menu and Back open dialogs whose buttons call back into these
 * members.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.teltaria.fileselector.FileSelector;

import java.util.List;

/**
 * 
 * @description main screen: the word list, its search field and the action bar's list drop down
 * 
 */
public class MainActivity extends Activity {

  /**
   * Made in onCreate. AcceptChangesListener still creates and opens one itself when it finds it
   * null or closed.
   */
  DictionaryDatabase database;
  /**
   * The list behind the shown adapter. onActivityResult edits it in place and then rebinds the
   * adapter to it.
   */
  List<String>       words;
  ListView           wordListView;
  EditText           searchEdit;
  boolean            ignoreTextChange;
  /**
   * Raised by the search listeners only when moving the drop down to item 2 will actually change
   * the selection.
   */
  boolean            skipNavigation;
  /** loadWordList's mode of the shown list: 0 all, 1 search results, 2 favourites, 3 changed */
  int                currentMode;
  ActionBar          actionBar;
  /**
   * Starts empty, so reloadWords in search mode before any search repeats an empty query.
   */
  String             searchQuery = ""; //$NON-NLS-1$
  /**
   * Remembered only so that reloadWords repeats a translation search as one. SearchTest checks
   * this after reload.
   */
  private boolean    searchTranslation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    // The database has to exist before the drop down's first selection starts the first load.
    database = new DictionaryDatabase(this);
    searchEdit = (EditText) findViewById(R.id.searchEdit);
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    findViewById(R.id.clearButton).setOnClickListener(new ClearSearchClickListener(this));
    wordListView = (ListView) findViewById(R.id.wordListView);
    wordListView.setOnItemClickListener(new WordItemClickListener(this));
    wordListView.setOnItemLongClickListener(new WordItemLongClickListener(this));
    actionBar = getActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    // The drop down selects item 0 at its first layout, which loads all words.
    actionBar.setListNavigationCallbacks(ArrayAdapter.createFromResource(
        actionBar.getThemedContext(), R.array.action_list,
        android.R.layout.simple_spinner_dropdown_item), new ActionBarNavigationListener(this));
  }

  /** loads the list of the given loadWordList mode in the background */
  final void loadWords(int mode, String query, boolean includeTranslation) {
    // currentMode is not set here, so callers must set it themselves; the search listeners do so
    // right after this call.
    searchTranslation = includeTranslation;
    new WordListLoader(this, mode, query, database, wordListView, includeTranslation).execute();
  }

  /** loads the current list again; search results repeat the last search */
  final void reloadWords() {
    loadWords(currentMode, searchQuery, searchTranslation);
  }

  final void showWord(String word) {
    // A null cursor, meaning no row for the word, shows nothing.
    Cursor cursor = database.queryWord(word);
    if (cursor == null) {
      return;
    }
    // Column 1 is shown in brackets above column 0; MainListTest expects "[ко́шка]\nмачка" for
    // "кошка". The message string is built before the cursor is closed.
    new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(word)
        .setMessage("[" + cursor.getString(1) + "]\n" + cursor.getString(0)).show(); //$NON-NLS-1$ //$NON-NLS-2$
    cursor.close();
  }

  final void editWord(String word, int position) {
    WordEntry wordentry = new WordEntry();
    // findWord's result is ignored, so a word that is not found yet goes out with WordEntry's
    // default pronunciation and translation.
    database.findWord(word, wordentry);
    Intent intent = new Intent(this, EditWord.class);
    intent.putExtra("word", word); //$NON-NLS-1$
    intent.putExtra("pronun", wordentry.pronunciation); //$NON-NLS-1$
    intent.putExtra("translate", wordentry.translation); //$NON-NLS-1$
    intent.putExtra("position", position); //$NON-NLS-1$
    // Request code 1 is the only one onActivityResult accepts.
    startActivityForResult(intent, 1);
  }

  /**
   * EditWord's result: the word is saved with its changed mark and shown at "position", which
   * replaces that row, or is appended when it is words.size().
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != 1 || resultCode != RESULT_OK) {
      return;
    }
    WordEntry wordentry = new WordEntry();
    wordentry.word = data.getStringExtra("word"); //$NON-NLS-1$
    wordentry.pronunciation = data.getStringExtra("pronun"); //$NON-NLS-1$
    wordentry.translation = data.getStringExtra("translate"); //$NON-NLS-1$
    // a renamed word replaces the row of its old name; a word not there yet is inserted
    if (!database.updateWord(data.getStringExtra(EditWord.OLD_WORD), wordentry)) {
      database.insertWord(wordentry);
    }
    // The default of words.size() sends a result without a position to the end. For example, with
    // 20 words, position 20 is appended and position 5 replaces row 5.
    int position = data.getIntExtra("position", words.size()); //$NON-NLS-1$
    if (position < words.size()) {
      words.set(position, wordentry.word);
    } else {
      words.add(wordentry.word);
    }
    // The adapter is rebuilt rather than notified, and setSelection then scrolls to the saved row.
    wordListView.setAdapter(new ArrayAdapter(this, R.layout.word, words));
    wordListView.setSelection(position);
  }

  /**
   * The three buttons share one EditText. Cancel goes to ModeDialogListener, which SearchTest
   * expects to put the drop down back on the current list.
   */
  final void showSearchDialog() {
    EditText input = new EditText(this);
    new AlertDialog.Builder(this).setTitle(R.string.search_title).setView(input)
        .setPositiveButton(R.string.search_words, new SearchWordsListener(this, input))
        .setNeutralButton(R.string.search_translations, new SearchTranslationsListener(this, input))
        .setNegativeButton(R.string.Cancel, new ModeDialogListener(this)).show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each handled item returns true; any other item falls through to the default handling.
    switch (item.getItemId()) {
    case R.id.add_word:
      EditText input = new EditText(this);
      new AlertDialog.Builder(this).setTitle(R.string.add_word).setView(input)
          .setPositiveButton(android.R.string.ok, new AddWordClickListener(this, input))
          .setNegativeButton(R.string.Cancel, new NoOpDialogListener(this)).show();
      return true;
    case R.id.import_words:
      // Import and save both open the chooser and differ only in the listener that gets the picked
      // path.
      new FileSelector(this, new OpenFileListener(this)).show();
      return true;
    case R.id.export_changes:
      ask(R.string.export_mess, new ExportChangesListener(this));
      return true;
    case R.id.accept_changes:
      ask(R.string.accept_mess, new AcceptChangesListener(this));
      return true;
    case R.id.save_to_file:
      new FileSelector(this, new SaveToastListener(this)).show();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds the Yes/No confirmation that guards export and accept; only Yes runs the given action.
   */
  private void ask(int message, DialogInterface.OnClickListener yes) {
    new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setMessage(message)
        .setPositiveButton(R.string.Yes, yes)
        .setNegativeButton(R.string.No, new NoOpDialogListener(this)).show();
  }

  /** Back offers exit, cancel and rating the app (ExitDialogListener) */
  @Override
  public void onBackPressed() {
    // super.onBackPressed is never called, so Back alone never closes the screen. FilesTest
    // expects list item 0 to finish and item 2 to start the market intent.
    new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(R.string.app_name)
        .setItems(R.array.exit_list, new ExitDialogListener(this)).show();
  }

  /** opens the app's page in the market */
  public void launchMarket(View view) {
    startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + getPackageName()))); //$NON-NLS-1$
  }
}
