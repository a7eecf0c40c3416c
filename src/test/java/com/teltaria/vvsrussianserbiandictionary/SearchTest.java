/*
 * Covers the search dialog opened from the drop down and the add-word dialog from the options
 * menu. search() selects drop down item 1, types into the dialog's EditText and presses a button:
 * positive searches the words, neutral the translations, and negative cancels. The checks then
 * read the shown list, currentMode and the drop down index, or the EditWord screen that adding a
 * new word starts.
 */
package com.teltaria.vvsrussianserbiandictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: search, and add a word. */
public class SearchTest extends AppTestBase {

  /** opens the search from the drop down, types text and presses button */
  void search(String text, int button) {
    selectList(1);
    ((EditText) shadowOf(latestDialog()).getView()).setText(text);
    press(button);
  }

  @Test
  public void searchInWordsListsTheMatchingWordsUnderSearchResults() {
    search("ка", DialogInterface.BUTTON_POSITIVE);
    // Every word containing "ка" is found, in sorted order; "щ" finds none.
    assertEquals(Arrays.asList("библиотека", "кошка", "река", "собака"), shown());
    assertEquals(1, activity.currentMode);
    assertEquals(2, activity.actionBar.getSelectedNavigationIndex());

    search("щ", DialogInterface.BUTTON_POSITIVE);
    assertEquals(Collections.emptyList(), shown());
  }

  @Test
  public void searchInTranslationsIsRepeatedOnReload() {
    search("ка", DialogInterface.BUTTON_NEUTRAL);
    // The translation search finds a different set from the word search for the same text, and
    // reloading repeats it unchanged.
    assertEquals(Arrays.asList("библиотека", "кошка", "река"), shown());
    assertEquals(2, activity.actionBar.getSelectedNavigationIndex());
    activity.reloadWords();
    settle();
    assertEquals(Arrays.asList("библиотека", "кошка", "река"), shown());
  }

  @Test
  public void cancelPutsTheDropDownBackOnTheCurrentList() {
    selectList(3);
    search("ка", DialogInterface.BUTTON_NEGATIVE);
    // Cancel puts the drop down back on favourites (index 3) and keeps mode 2.
    assertEquals(3, activity.actionBar.getSelectedNavigationIndex());
    assertEquals(2, activity.currentMode);
    assertEquals(Collections.emptyList(), shown());

    // "search results" opens the search again
    search("дом", DialogInterface.BUTTON_POSITIVE);
    // Choosing search results again after leaving them reopens the search dialog, with the drop
    // down on index 1.
    selectList(0);
    selectList(2);
    assertTrue(latestDialog().isShowing());
    assertEquals(1, activity.actionBar.getSelectedNavigationIndex());
  }

  /** types the word into the add dialog of the options menu and presses OK */
  void addWord(String word) {
    shadowOf(activity).clickMenuItem(R.id.add_word);
    ((EditText) shadowOf(latestDialog()).getView()).setText(word);
    press(DialogInterface.BUTTON_POSITIVE);
  }

  @Test
  public void aNewWordIsEditedAndAppended() {
    addWord("мост");
    EditWord edit = startedEditWord();
    // A new word gets position ALL.size(), so its result is appended.
    assertEquals(ALL.size(), edit.getIntent().getIntExtra("position", -1));
    ((EditText) edit.findViewById(R.id.translateEdit)).setText("мост");
    edit.applyClick(null);
    returnResult(edit);

    assertEquals("мост", translation("мост"));
    assertEquals("мост", shown().get(ALL.size()));
    // Saving a new word marks it changed.
    assertEquals(Arrays.asList("мост"), activity.database.loadWordList(3, "", false));
  }

  @Test
  public void aWordAlreadyThereGoesIntoTheSearchField() {
    addWord("река");
    // A word already present is put into the search field with a toast, and no edit screen starts.
    assertEquals("река", activity.searchEdit.getText().toString());
    assertEquals(activity.getString(R.string.add_words_is_present), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }
}
