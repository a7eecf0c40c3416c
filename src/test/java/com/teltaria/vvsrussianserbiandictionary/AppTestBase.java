/*
 * Gives each test a started MainActivity whose background loads are held in a paused executor
 * until settle() runs them, so results arrive at points the test chooses. The @Before step
 * prepares the database folder and the executor before the activity starts, and the @After step
 * closes and deletes the database so the next test starts from the bundled copy. The helpers act
 * through the same listeners and dialogs that the app uses, then settle, and then read back the
 * shown words or the database.
 */
package com.teltaria.vvsrussianserbiandictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts MainActivity as Android would, on a fresh copy of assets/dic.db. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  /** the device's database folder, which Robolectric does not make (BUILD.md, pitfall 3) */
  static final File DB = new File("/data/data/com.teltaria.vvsrussianserbiandictionary/databases/dic.db");
  /**
   * Every word of the bundled database in the sorted order the all-words list shows, so
   * ALL.indexOf(word) is that word's row.
   */
  static final List<String> ALL = Arrays.asList("арбуз", "библиотека", "вода", "город", "дерево",
      "дом", "друг", "жена", "книга", "кошка", "луна", "мама", "море", "небо", "окно", "река",
      "собака", "солнце", "хлеб", "школа");

  /**
   * Holds the AsyncTasks instead of running them, so nothing loads until settle() calls runAll.
   */
  final PausedExecutorService tasks = new PausedExecutorService();
  MainActivity activity;

  @Before
  public void startApp() {
    DB.getParentFile().mkdirs();
    // Has to come before the activity is built, or its first WordListLoader would run outside
    // tasks.
    ShadowPausedAsyncTask.overrideExecutor(tasks);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
  }

  @After
  public void deleteDatabase() {
    // Closed before deleting so the file is free and the next test copies a fresh database.
    activity.database.close();
    DB.delete();
  }

  /** runs the background tasks and the main looper until both are idle */
  void settle() {
    do {
      // Idling the looper can queue new tasks, and finished tasks post back to the looper, so the
      // loop stops only once runAll finds nothing left to run.
      shadowOf(Looper.getMainLooper()).idle();
    } while (tasks.runAll() > 0);
  }

  List<String> shown() {
    // Read from the adapter rather than from activity.words, so it reflects what the screen
    // actually shows.
    ListAdapter adapter = activity.wordListView.getAdapter();
    List<String> list = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      list.add(adapter.getItem(i).toString());
    }
    return list;
  }

  void selectList(int position) {
    activity.actionBar.setSelectedNavigationItem(position);
    settle();
  }

  static AlertDialog latestDialog() {
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  /** presses a button of the latest dialog */
  void press(int button) {
    latestDialog().getButton(button).performClick();
    settle();
  }

  /** long-presses the shown word and picks the option at index which */
  void chooseOption(String word, int which) {
    // The View passed in is a placeholder. If word is not shown, indexOf gives -1.
    activity.wordListView.getOnItemLongClickListener().onItemLongClick(activity.wordListView,
        new View(activity), shown().indexOf(word), 0);
    shadowOf(latestDialog()).clickOnItem(which);
    settle();
  }

  /** runs the EditWord screen that MainActivity started, with the extras it was given */
  EditWord startedEditWord() {
    // peek leaves the intent queued, so returnResult can still take it.
    ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
    assertEquals(EditWord.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(1, started.requestCode);
    return Robolectric.buildActivity(EditWord.class, started.intent).setup().get();
  }

  /** hands EditWord's result back to MainActivity */
  void returnResult(EditWord editWord) {
    // getNextStartedActivityForResult removes the intent that startedEditWord only peeked at.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
        shadowOf(editWord).getResultCode(), shadowOf(editWord).getResultIntent());
    settle();
  }

  /** saves a new translation, which marks the word changed */
  void changeTranslation(String word, String translation) {
    WordEntry entry = new WordEntry();
    // Goes straight to the database with no screen involved. The shown list only changes after the
    // next load.
    activity.database.findWord(word, entry);
    entry.translation = translation;
    activity.database.updateWord(word, entry);
  }

  String translation(String word) {
    WordEntry entry = new WordEntry();
    // Null means findWord found no row for the word.
    return activity.database.findWord(word, entry) ? entry.translation : null;
  }
}
