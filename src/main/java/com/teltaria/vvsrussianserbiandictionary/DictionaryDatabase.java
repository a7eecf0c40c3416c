/*
 * Wraps the app's SQLite dictionary file, which holds a table dic with the columns fword, transc,
 * translate, fav and changed. copyDatabaseFromAssets puts the bundled file in place when none can
 * be opened yet. openDatabase opens it read-only or read-write and sets opened. The query and
 * update methods work on that one shared handle and reopen it read-write when they find it closed,
 * except getChangedWords, which reopens it read-only. Rows are keyed by fword: lookups, updates
 * and deletes all match on that column.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description class for work with database sqlite
 * 
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

  /**
   * The fixed file location is shared by the existence check, the copy and openDatabase. dbName is
   * also given to SQLiteOpenHelper, so the helper's file has the same name.
   */
  private static String dbPath = "/data/data/com.teltaria.vvsrussianserbiandictionary/databases/";
  private static String dbName = "dic.db";
  private Context        context;
  /**
   * Only openDatabase sets this to true, and close clears it. Callers test it before they rely on
   * the handle.
   */
  public boolean         opened;

  /**
   * This handle is opened directly by openDatabase and is separate from the one SQLiteOpenHelper
   * manages. Every query and update in this class goes through it.
   */
  private SQLiteDatabase database;

  @Override
  public void onCreate(SQLiteDatabase db) {
    // the tables come with the database copied from assets
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // With version 1 passed to the helper, this runs only if a higher version number is given.
    // onCreate creates nothing, so the table is not rebuilt here.
    Log.w(DictionaryDatabase.class.getName(),
        "Upgrading database from version " + oldVersion + " to " + newVersion +
        ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS dic");
    onCreate(db);
  }

  public DictionaryDatabase(Context context) {
    // A null cursor factory selects the default cursors, and 1 is the schema version the helper
    // tracks.
    super(context, dbName, null, 1);
    this.context = context;
    opened = false;
  }

  /**
   * Reports whether the file opens read-only. An SQLiteException is caught and counts as absent. A
   * handle that does open is closed at once, so the check leaves nothing open.
   */
  private static boolean databaseExists() {

    SQLiteDatabase testDatabase = null;

    try {
      testDatabase = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READONLY
          | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    } catch (SQLiteException e) {
    	System.out.println("database does't exist yet!");
    }

    if (testDatabase != null) {
      testDatabase.close();
    }

    return testDatabase != null;
  }

  /** copy database from assets to data/data */
  public final void copyDatabaseFromAssets() {
    InputStream myInput;
    if (!databaseExists()) {
      // This makes the helper create its own file, and with it the databases directory, before the
      // asset is written over it.
      getReadableDatabase();
      try {
        myInput = context.getAssets().open(dbName);
        if (null == myInput) {
          System.out.println("Error open input file: " + dbName); //$NON-NLS-1$
        }

        String outFileName = dbPath + dbName;

        OutputStream myOutput = new FileOutputStream(outFileName);
        if (null == myInput) {
          System.out.println("Error open output file: " + outFileName); //$NON-NLS-1$
        }
        // The file is copied in 1024-byte chunks until read returns 0 or -1 at the end of the
        // stream.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
          myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
      } catch (IOException e) {
        System.out.println("Error copying database!"); //$NON-NLS-1$
        // An IO failure is rethrown as an Error, which is unchecked and lies outside Exception.
        throw new Error("Error copying database"); //$NON-NLS-1$
      }
    }
  }

  /**
   * Any handle opened earlier is closed first, so only one is kept. After a failed open, the old,
   * closed handle stays in database, so opened stays false.
   */
  public final void openDatabase(boolean readOnly) {
    if (opened) {
      close();
    }
    opened = false;
    String path = dbPath + dbName;
    System.out.println("Opening database ....");
    try {
      if (readOnly) {
        // NO_LOCALIZED_COLLATORS skips the LOCALIZED collator, which would otherwise need an
        // android_metadata table in the file.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY
            | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      }
      else {
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE
            | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      }
    }
    catch (SQLException e) {
      System.out.println("Error open database: " + e.getMessage());
    }
    if ((null != database) && database.isOpen()) {
      opened = true;
    }
  }

  @Override
  public synchronized void close() {
    if (database != null) {
      database.close();
    }
    opened = false;
    super.close();
  }

  /**
   * Fills wordentry only on a match, taking the first row; transc goes into pronunciation. On no
   * match wordentry is left as it was.
   */
  public final boolean findWord(String word, WordEntry wordentry) {
    boolean result = false;
    // database must already be set, which means openDatabase has run at least once. A closed
    // handle is reopened read-write.
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      // The ? placeholder binds word as a value, so quotes inside it need no escaping.
      Cursor cursor = database.rawQuery(
          "select translate, transc from dic where fword = ?", new String[] { word }); //$NON-NLS-1$
      if (null != cursor) {
        if (!cursor.moveToFirst()) {
          cursor.close();
        }
        else {
          wordentry.word = word;
          wordentry.translation = cursor.getString(0);
          wordentry.pronunciation = cursor.getString(1);
          cursor.close();
          result = true;
        }
      }
    }
    return result;
  }

  /** returns a cursor on the first row for the word, or null if it is not found */
  public final Cursor queryWord(String word)
  {
      if (!database.isOpen()) {
          openDatabase(false);
        }
      Cursor  cursor = null;
      if (database.isOpen()) {
          // On a hit, the returned cursor sits on the first row with the columns translate, transc
          // and fav in that order. The caller must close it.
          cursor = database.rawQuery(
              "select translate, transc, fav from dic where fword = ?", new String[] { word }); //$NON-NLS-1$
          if (null != cursor) {
            if (!cursor.moveToFirst()) {
              cursor.close();
              cursor = null;
            }
          
          }
       }
      return cursor;
  }
  
  /**
   * mode selects the filter: 1 is a substring search on translate or on fword, as
   * includeTranslation says; 2 is favourites; 3 is changed words; any other value returns every
   * word. All results are sorted by fword. Returns null on SQLException, otherwise a new list of
   * fword values. Expects the handle to be open.
   */
  public final List<String> loadWordList(int mode, String name, boolean includeTranslation) {
    long timer = System.currentTimeMillis();
    System.out.println("Begin select"); //$NON-NLS-1$
    Cursor cursor;
    try {
      switch (mode) {
      case 1:
        if (includeTranslation) {
          // The % wildcards make this a substring match: "kn" matches both "knot" and "unknown".
          // SQLite's LIKE ignores case for ASCII letters only.
          cursor = database.rawQuery("select fword from dic where translate like ? order by fword;", new String[] { "%" + name + "%" }); //$NON-NLS-1$ //$NON-NLS-2$   
        }
        else
        {
          cursor = database.rawQuery("select fword from dic where fword like ? order by fword;", new String[] { "%" + name + "%" }); //$NON-NLS-1$ //$NON-NLS-2$   
        }
        break;
      case 2:
        cursor = database.rawQuery("select fword from dic where fav = 1 order by fword;", null); //$NON-NLS-1$
        break;
      case 3:
        cursor = database.rawQuery("select fword from dic where changed = 1 order by fword;", null); //$NON-NLS-1$
        break;
      case 4:
      case 0:
      default:
        cursor = database.rawQuery("select fword from dic order by fword;", null); //$NON-NLS-1$
        break;
      }
    }
    catch (SQLException ex) {
      System.out.println("Database error: " + ex.getMessage()); //$NON-NLS-1$
      return null;
    }
    if (null == cursor) {
      System.out.println("Cursor Null!"); //$NON-NLS-1$
    }

    System.out.println("End select:" + (System.currentTimeMillis() - timer)); //$NON-NLS-1$

    timer = System.currentTimeMillis();
    System.out.println("Make List"); //$NON-NLS-1$
    // On an empty result, moveToFirst leaves isAfterLast true, so the loop adds nothing and an
    // empty list is returned.
    cursor.moveToFirst();
    List<String> list = new ArrayList<String>();

    while (!cursor.isAfterLast()) {
      list.add(cursor.getString(0));
      cursor.moveToNext();
    }
    cursor.close();
    System.out.println("End making list:" + (System.currentTimeMillis() - timer)); //$NON-NLS-1$
    System.out.println("CurrTime:" + System.currentTimeMillis());//$NON-NLS-1$
    System.out.println("Count words:" + list.size()); //$NON-NLS-1$
    return list;
  }

  /**
   * New rows get changed = 1 so they show up in mode 3 and in getChangedWords, while fav is left
   * unset. insert returns -1 on failure, so the result is true only when a row id comes back.
   * Other exceptions are printed and shown in a toast.
   */
  public final boolean insertWord(WordEntry wordentry) {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      try {
        ContentValues values = new ContentValues();
        values.put("fword", wordentry.word); //$NON-NLS-1$
        values.put("transc", wordentry.pronunciation); //$NON-NLS-1$
        values.put("translate", wordentry.translation); //$NON-NLS-1$
        values.put("changed", 1//$NON-NLS-1$
        );
        result = database.insert("dic", null, values) != -1; //$NON-NLS-1$
      } catch (Exception e) {
    	  System.out.println("Error: " + e.getMessage());
    	  Toast.makeText(
                context,
                "Error: " + e.getMessage(), //$NON-NLS-1$
                Toast.LENGTH_LONG).show();
      }
    }
    return result;
  }

  /**
   * Rewrites every row whose fword equals word, including fword itself, so a renamed entry moves
   * to its new key. changed is set to 1 again. The result is true when at least one row changed.
   */
  public final boolean updateWord(String word, WordEntry wordentry) {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      try {
        ContentValues values = new ContentValues();
        values.put("fword", wordentry.word); //$NON-NLS-1$
        values.put("transc", wordentry.pronunciation); //$NON-NLS-1$
        values.put("translate", wordentry.translation); //$NON-NLS-1$
        values.put("changed", 1//$NON-NLS-1$
        );

        int updated = database.update("dic", values, "fword = ?", new String[] { word }); //$NON-NLS-1$ //$NON-NLS-2$
        if (updated > 0) {
          result = true;
        }

      } catch (Exception e) {
    	  System.out.println("Error: " + e.getMessage());
          Toast.makeText(
                  context,
                  "Error: " + e.getMessage(), //$NON-NLS-1$
                  Toast.LENGTH_LONG).show();
      }

    }
    return result;
  }

  /**
   * fav is stored exactly as given; the callers pass 1 to mark a word and 0 to unmark it. The
   * result is true when any row matched.
   */
  public final boolean setFavorite(String word, int fav) {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      ContentValues values = new ContentValues();
      values.put("fav", fav); //$NON-NLS-1$
      int updated = database.update("dic", values, "fword = ?", new String[] { word }); //$NON-NLS-1$ //$NON-NLS-2$
      if (updated > 0) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Setting changed to 0 drops the word out of mode 3 and out of getChangedWords.
   */
  public final boolean clearChanged(String word) {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      ContentValues values = new ContentValues();
      values.put("changed", 0); //$NON-NLS-1$
      int updated = database.update("dic", values, "fword = ?", new String[] { word }); //$NON-NLS-1$ //$NON-NLS-2$
      if (updated > 0) {
        result = true;
      }
    }
    return result;
  }

  public final boolean clearAllChanged()
  {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
       ContentValues values = new ContentValues();
      values.put("changed", false); //$NON-NLS-1$
      // A null where clause updates every row, so the result is true whenever the table has at
      // least one row.
      int updated = database.update("dic", values, null, null); //$NON-NLS-1$
      if (updated > 0) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Works as insert-or-update by word. findWord fills a throwaway entry only to test whether the
   * word is present, then the row is updated under the same word or inserted.
   */
  public final boolean saveWord(WordEntry wordentry) {
    boolean result = false;
    WordEntry dbWordEntry;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      dbWordEntry = new WordEntry();
      if (findWord(wordentry.word, dbWordEntry)) {
        result = updateWord(wordentry.word, wordentry);
      }
      else {
        result = insertWord(wordentry);
      }
    }
    return result;
  }

  public final boolean deleteWord(String word) {
    boolean result = false;
    if (!database.isOpen()) {
      openDatabase(false);
    }
    if (database.isOpen()) {
      // Removes every row with this fword; the result is true when at least one row was deleted.
      int deleted = database.delete("dic", "fword = ?", new String[] { word });      
      if (deleted > 0) {
          result = true;
        }
    }
    return result;
  }
  
  /**
   * Returns an unpositioned cursor with the columns fword, transc and translate, or null if the
   * handle is still closed after the reopen. The caller must close it.
   */
  public final Cursor getChangedWords()
  {
    Cursor cursor = null;
    if (!database.isOpen()) {
      openDatabase(true);
    }
 
    if (database.isOpen()) {
      cursor = database.rawQuery("select fword, transc, translate from dic where changed = 1 order by fword;", null); //$NON-NLS-1$      
    }

    return cursor;
  }
}
