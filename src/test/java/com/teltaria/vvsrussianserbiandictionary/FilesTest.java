/*
 * Drives the options menu's file jobs, and Back, through the real dialogs, with the chooser rooted
 * at the Downloads folder. Each test writes its input files there, picks them by their shown name,
 * and then checks the toast, the database, the written file or the started intent.
 */
package com.teltaria.vvsrussianserbiandictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10–15: import, export, accept changes, save, leave, and the file chooser. */
public class FilesTest extends AppTestBase {

  static File downloads() {
    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // Created so that the chooser's listFiles finds a folder to list.
    folder.mkdirs();
    return folder;
  }

  static File write(File file, String text) throws IOException {
    file.getParentFile().mkdirs();
    // Written as UTF-8 so the Cyrillic words survive the round trip.
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /** opens the chooser from the options menu and picks the item named name */
  void pick(int menuItem, String name) {
    shadowOf(activity).clickMenuItem(menuItem);
    // Looks the item up by its listed text, so a folder has to be named with its trailing "/".
    shadowOf(latestDialog()).clickOnItem(Arrays.asList(shadowOf(latestDialog()).getItems()).indexOf(name));
    settle();
  }

  @Test
  public void importSavesEveryWordOfThePickedFile() throws IOException {
    // Each w element gives the word in f, the pronunciation in p and the translation in t.
    File file = write(new File(downloads(), "words.xml"), "<words>"
        + "<w><f>дом</f><p>дом</p><t>кућа, дом</t></w>"
        + "<w><f>мост</f><p>мост</p><t>мост</t></w></words>");
    pick(R.id.import_words, "words.xml");

    // The toast gives the count of saved words first, and then the path that was read.
    assertEquals("2 " + activity.getString(R.string.xml_result) + " " + file.getAbsolutePath(),
        ShadowToast.getTextOfLatestToast());
    assertEquals("кућа, дом", translation("дом"));
    assertEquals("мост", translation("мост"));
    assertTrue(shown().contains("мост"));
    // Imported words are marked changed, so both appear in list mode 3.
    assertEquals(Arrays.asList("дом", "мост"), activity.database.loadWordList(3, "", false));
  }

  @Test
  public void importOfAFileThatIsNotXmlChangesNothing() throws IOException {
    write(new File(downloads(), "notes.txt"), "дом кућа");
    pick(R.id.import_words, "notes.txt");
    // A file that isn't XML saves nothing and reports a count of 0.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0 "));
    assertEquals(ALL, shown());
    assertEquals(Collections.emptyList(), activity.database.loadWordList(3, "", false));
  }

  @Test
  public void exportWritesTheChangedWordsAndOffersToShareThem() throws IOException {
    changeTranslation("река", "река, реке");
    shadowOf(activity).clickMenuItem(R.id.export_changes);
    press(DialogInterface.BUTTON_POSITIVE);

    // The export always goes to this one name in Downloads.
    File file = new File(downloads(), "vvs_rus_serb.xml");
    String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    // Only the changed word is written, with its pronunciation from the database and its new
    // translation.
    assertTrue(xml, xml.contains("<words><w><f>река</f><p>река́</p><t>река, реке</t></w></words>"));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // A send chooser wraps a send intent that carries the written file as its stream.
    assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void exportWithNothingChangedWritesNoFile() {
    shadowOf(activity).clickMenuItem(R.id.export_changes);
    press(DialogInterface.BUTTON_POSITIVE);
    // With nothing to export, no file is written and no share is offered.
    assertFalse(new File(downloads(), "vvs_rus_serb.xml").exists());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0 "));
  }

  @Test
  public void acceptChangesEmptiesTheChangedList() {
    changeTranslation("река", "река, реке");
    // Drop down index 4 is the changed list, mode 3.
    selectList(4);
    assertEquals(Arrays.asList("река"), shown());
    shadowOf(activity).clickMenuItem(R.id.accept_changes);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Collections.emptyList(), shown());
    // Accepting keeps the new translation and clears only the mark.
    assertEquals("река, реке", translation("река"));
  }

  @Test
  public void saveChooserNamesThePickedFile() throws IOException {
    File file = write(new File(downloads(), "mine.xml"), "<words/>");
    pick(R.id.save_to_file, "mine.xml");
    // SaveToastListener only reports the picked path; nothing is written to it.
    assertEquals("Save: " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backOffersRatingAndExit() {
    activity.onBackPressed();
    // Item 2 of the Back list rates the app and leaves the screen open.
    shadowOf(latestDialog()).clickOnItem(2);
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market://details?id=com.teltaria.vvsrussianserbiandictionary", market.getDataString());
    assertFalse(activity.isFinishing());

    activity.onBackPressed();
    // Item 0 finishes the activity.
    shadowOf(latestDialog()).clickOnItem(0);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void chooserOpensAFolderAndGoesBackUp() throws IOException {
    File folder = downloads();
    write(new File(folder, "sub/inner.xml"), "<words/>");
    write(new File(folder, "a.xml"), "<words/>");
    shadowOf(activity).clickMenuItem(R.id.import_words);
    assertEquals(folder.getAbsolutePath(), shadowOf(latestDialog()).getTitle().toString());
    // Folders come first and end with "/", and ".." is always at the top.
    assertEquals(Arrays.asList("..", "sub/", "a.xml"), Arrays.asList(shadowOf(latestDialog()).getItems()));

    // Opening a folder shows a new dialog titled with its path.
    shadowOf(latestDialog()).clickOnItem(1);
    assertEquals(new File(folder, "sub").getAbsolutePath(), shadowOf(latestDialog()).getTitle().toString());
    assertEquals(Arrays.asList("..", "inner.xml"), Arrays.asList(shadowOf(latestDialog()).getItems()));

    // ".." goes back to the parent folder.
    shadowOf(latestDialog()).clickOnItem(0);
    assertEquals(folder.getAbsolutePath(), shadowOf(latestDialog()).getTitle().toString());
  }
}
