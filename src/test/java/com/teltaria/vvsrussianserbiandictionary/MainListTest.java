/*
 * Checks the main screen's start and its list-level behaviour: typing into the search field moves
 * the selection, the clear button resets the field, a tapped word shows its details, and the drop
 * down switches lists. The database is changed directly before the drop down is used, so the tests
 * see the favourite and changed lists loaded from it.
 */
package com.teltaria.vvsrussianserbiandictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import java.util.Arrays;
import org.junit.Test;

/** Jobs 1–4 and 7: start, jump to a word, clear the search field, show a word, choose a list. */
public class MainListTest extends AppTestBase {

  @Test
  public void startCopiesTheDatabaseAndListsAllWordsSorted() {
    // Starting the activity copies the database into the folder that AppTestBase prepared.
    assertTrue(DB.isFile());
    assertEquals(ALL, shown());
    assertEquals(0, activity.currentMode);
    assertEquals(ActionBar.NAVIGATION_MODE_LIST, activity.actionBar.getNavigationMode());
    assertEquals(5, activity.actionBar.getNavigationItemCount());
  }

  @Test
  public void typingSelectsTheFirstWordNotLessThanTheText() {
    activity.searchEdit.setText("ко");
    // "книга" sorts before "ко", so the first word not less than "ко" is "кошка".
    assertEquals(ALL.indexOf("кошка"), activity.wordListView.getSelectedItemPosition());
    activity.searchEdit.setText("дом");
    assertEquals(ALL.indexOf("дом"), activity.wordListView.getSelectedItemPosition());
    // every word is less than "я": the selection stays
    activity.searchEdit.setText("я");
    assertEquals(ALL.indexOf("дом"), activity.wordListView.getSelectedItemPosition());
  }

  @Test
  public void clearButtonEmptiesTheFieldAndAsksForTheKeyboard() {
    activity.searchEdit.setText("дом");
    // Clearing empties the field and also asks for the soft keyboard.
    activity.findViewById(R.id.clearButton).performClick();
    assertEquals("", activity.searchEdit.getText().toString());
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    assertTrue(shadowOf(imm).isSoftInputVisible());
  }

  @Test
  public void tappingAWordShowsItsTranscriptionAndTranslation() {
    // A null View is enough for the item click listener.
    activity.wordListView.performItemClick(null, ALL.indexOf("кошка"), 0);
    AlertDialog dialog = latestDialog();
    assertEquals("кошка", shadowOf(dialog).getTitle().toString());
    // The message is the pronunciation in brackets, a line break, and then the translation.
    assertEquals("[ко́шка]\nмачка", shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void dropDownSwitchesBetweenAllFavouritesAndChangedWords() {
    // A favourite flag of 1 adds the word to the favourites list, mode 2.
    activity.database.setFavorite("дом", 1);
    changeTranslation("река", "река, реке");

    // Drop down index 3 gives mode 2, index 4 gives mode 3, and index 0 gives mode 0.
    selectList(3);
    assertEquals(2, activity.currentMode);
    assertEquals(Arrays.asList("дом"), shown());
    selectList(4);
    assertEquals(3, activity.currentMode);
    assertEquals(Arrays.asList("река"), shown());
    selectList(0);
    assertEquals(0, activity.currentMode);
    assertEquals(ALL, shown());
  }
}
