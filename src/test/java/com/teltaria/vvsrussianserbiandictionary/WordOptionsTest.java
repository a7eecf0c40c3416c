/*
 * Covers the options dialog that a long press opens on a word and the EditWord screen it leads to.
 * chooseOption picks options by index: 0 shows the word, 1 toggles the favourite, 2 edits, 3
 * deletes after a Yes/No question, and 4 clears the changed mark. The edit tests run EditWord with
 * the intent MainActivity started and hand its result back, then check the database and the shown
 * list.
 */
package com.teltaria.vvsrussianserbiandictionary;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 6: word options and the edit screen. */
public class WordOptionsTest extends AppTestBase {

  @Test
  public void optionsShowAndAddAFavourite() {
    // Option 0 shows the same details dialog as a tap.
    chooseOption("дом", 0);
    assertEquals("дом", shadowOf(latestDialog()).getTitle().toString());
    chooseOption("дом", 1);
    assertEquals(Arrays.asList("дом"), activity.database.loadWordList(2, "", false));
  }

  @Test
  public void aLongPressOnTheListOpensTheOptionsAlone() {
    int dialogs = ShadowDialog.getShownDialogs().size();
    long down = SystemClock.uptimeMillis();
    // a finger held on the first word for a second, then lifted
    activity.wordListView.dispatchTouchEvent(
        MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
    // Holding the finger for a second lets the view's long-press timeout fire before the finger is
    // lifted.
    shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    activity.wordListView.dispatchTouchEvent(
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    settle();
    // Exactly one new dialog appears, a list titled with the first word, so the lift after the
    // long press opens no tap dialog.
    assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    assertEquals("арбуз", shadowOf(latestDialog()).getTitle().toString());
    assertNotNull(latestDialog().getListView());
  }

  @Test
  public void removingAFavouriteReloadsTheFavourites() {
    activity.database.setFavorite("дом", 1);
    activity.database.setFavorite("река", 1);
    selectList(3);
    // In the favourites list, option 1 removes the favourite and reloads the list.
    chooseOption("дом", 1);
    assertEquals(Arrays.asList("река"), shown());
    assertEquals(Arrays.asList("река"), activity.database.loadWordList(2, "", false));
  }

  @Test
  public void deleteWaitsForYes() {
    chooseOption("дом", 3);
    // No leaves the word and its row in place.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(ALL, shown());
    assertNotNull(translation("дом"));

    chooseOption("дом", 3);
    // Yes removes both the row and the list entry.
    press(DialogInterface.BUTTON_POSITIVE);
    assertFalse(shown().contains("дом"));
    assertEquals(ALL.size() - 1, shown().size());
    assertNull(translation("дом"));
  }

  @Test
  public void clearingTheChangedMarkTakesTheWordOffTheChangedList() {
    changeTranslation("дом", "кућа, дом");
    selectList(4);
    // Option 4 takes the word off the changed list.
    chooseOption("дом", 4);
    assertEquals(Collections.emptyList(), activity.database.loadWordList(3, "", false));
  }

  @Test
  public void editSavesTheWordWithItsChangedMarkAndShowsItAtItsPosition() {
    chooseOption("кошка", 2);
    EditWord edit = startedEditWord();
    assertEquals("ко́шка", ((EditText) edit.findViewById(R.id.pronunEdit)).getText().toString());
    // Filling the fields in onCreate doesn't count as an edit.
    assertFalse(edit.modified);
    ((EditText) edit.findViewById(R.id.translateEdit)).setText("мачка, мачак");
    assertTrue(edit.modified);
    edit.findViewById(R.id.applyButton).performClick();
    returnResult(edit);

    assertEquals("мачка, мачак", translation("кошка"));
    assertEquals(Arrays.asList("кошка"), activity.database.loadWordList(3, "", false));
    // The word keeps its name, so the list stays the same.
    assertEquals(ALL, shown());
  }

  @Test
  public void aRenamedWordReplacesItsOldRow() {
    chooseOption("дом", 2);
    EditWord edit = startedEditWord();
    ((EditText) edit.findViewById(R.id.wordEdit)).setText("домик");
    edit.applyClick(null);
    returnResult(edit);

    assertNull(translation("дом"));
    assertEquals("кућа", translation("домик"));
    // The renamed word takes the old word's place in the list, and the list length stays the same.
    assertEquals("домик", shown().get(ALL.indexOf("дом")));
    assertEquals(ALL.size(), shown().size());
  }

  @Test
  public void backAfterAnEditAsksWhetherToApplyIt() {
    chooseOption("дом", 2);
    EditWord unchanged = startedEditWord();
    // With no edit, Back finishes at once with RESULT_CANCELED.
    unchanged.onBackPressed();
    assertTrue(unchanged.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

    EditWord discarded = startedEditWord();
    ((EditText) discarded.findViewById(R.id.translateEdit)).setText("дом");
    discarded.onBackPressed();
    assertFalse(discarded.isFinishing());
    // No discards the edit: the screen finishes and the result stays RESULT_CANCELED.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(discarded.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());

    EditWord applied = startedEditWord();
    ((EditText) applied.findViewById(R.id.translateEdit)).setText("дом");
    applied.onBackPressed();
    // Yes applies the edit, as the apply button would, so the new translation is saved.
    press(DialogInterface.BUTTON_POSITIVE);
    returnResult(applied);
    assertEquals("дом", translation("дом"));
  }
}
