/*
 * Fills MainActivity's word list off the UI thread. onPreExecute shows a progress dialog.
 * doInBackground makes sure the database exists and is open, loads the words for the mode into the
 * activity's words field and builds an adapter. onPostExecute attaches that adapter to the list
 * view and dismisses the dialog. The context must be a MainActivity, because the result is written
 * into it.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 
 * @description loads the word list in the background and shows it in the list view
 * 
 */

public final class WordListLoader extends AsyncTask {

  private Context            context;
  private DictionaryDatabase database;
  private ProgressDialog     progressDialog;
  private ListView           listView;
  private ArrayAdapter       adapter;

  String query;
  int    mode;
  int    pending = 0;
  boolean searchTranslation;
  public WordListLoader(Context context, int mode, String query, DictionaryDatabase database,
      ListView listView, boolean includeTranslation) {
    this.context = context;
    this.database = database;
    this.query = query;
    this.mode = mode;
    this.searchTranslation = includeTranslation;
    this.listView = listView;
    progressDialog = new ProgressDialog(this.context);
    progressDialog.setMessage(context.getString(R.string.loading));
  }

  /**
   * A database that is not yet open is copied from assets if missing, then opened read-write. If
   * that open fails, adapter stays null and the list view keeps its old contents.
   */
  private Void loadWords() {
    if (null == database) {
      database = new DictionaryDatabase(context);
    }
    if (null != database) {
      if (!database.opened) {
        database.copyDatabaseFromAssets();
        database.openDatabase(false);
      }
      if (database.opened) {
    	  // Only mode 1 passes the query; the other modes pass an empty name, which loadWordList
    	  // does not use for them.
    	  switch (mode) {
          case 1:
        	  ((MainActivity)context).words = database.loadWordList(1, query, searchTranslation);
        	  break;
          default:
        	  ((MainActivity)context).words = database.loadWordList(mode, "", searchTranslation);
      	}          
         // The adapter is built on the background thread but attached to the list view only in
         // onPostExecute, on the UI thread.
         adapter =  new ArrayAdapter(context, R.layout.word, ((MainActivity)context).words);
      }      
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return loadWords();
  }

  @Override
  protected final void onPostExecute(Object result) {    
    if (null != adapter) {
      listView.setAdapter(adapter);      
    }
    if (null != progressDialog) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    // The dialog is shown on the UI thread before doInBackground starts, which pairs it with the
    // dismiss in onPostExecute.
    if (null != progressDialog) {
      progressDialog.show();
    }
  }
}
