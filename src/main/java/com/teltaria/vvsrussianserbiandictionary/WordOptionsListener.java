/*
 * Acts on the choice made in the long-press menu of the main word list. 0 shows the word, 1 marks
 * it as a favourite or unmarks it, 2 opens it for editing, 3 asks for delete confirmation through
 * DeleteConfirmListener, and 4 clears its changed flag. Every branch reads the word from the list
 * adapter at the stored position. The menu array depends on the list mode, so these indexes follow
 * that array's order.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * @description listener on menu what appears when user longTap on item in the main list
 * 
 */

final class WordOptionsListener implements DialogInterface.OnClickListener {
  /**
   * The long-press listener is kept rather than only the activity, because DeleteConfirmListener
   * reaches the activity through it.
   */
  final WordItemLongClickListener listener;
  private final int               position;
  /**
   * The context of the pressed view, used to build the confirmation dialog.
   */
  private final Context           context;

  WordOptionsListener(WordItemLongClickListener longClickListener, int position,
      Context context) {
    this.position = position;
    listener = longClickListener;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case 1: // favorite
    	{
      // position is the long-pressed row, read again through the adapter.
      String s = listener.activity.wordListView.getAdapter()
          .getItem(position)
          .toString();
      // The database may be missing or closed when a menu item is picked, so it is created and
      // opened read-write first.
      if (null == listener.activity.database) {
        listener.activity.database = new DictionaryDatabase(listener.activity);
      }
      if (!listener.activity.database.opened) {
        listener.activity.database.openDatabase(false);
      }
      if (listener.activity.database.opened) {
        // In favourites mode (2) the choice removes the mark with fav 0; in every other mode it
        // sets the mark with fav 1.
        listener.activity.database.setFavorite(s,
            listener.activity.currentMode == 2 ? 0 : 1);
        if (listener.activity.currentMode == 2) {
          // Reloading favourites drops the unmarked word from the list, and the selection moves up
          // one row, for example from 7 to 6, or stays at 0.
          listener.activity.loadWords(2, "", true); //$NON-NLS-1$
          int newPosition = position > 0 ? position - 1 : 0;
          listener.activity.wordListView.setSelection(newPosition);
        }
      }
    	}
      break;
  
    case 3: // delete
      {
      System.out.println("delete"); //$NON-NLS-1$
      String s = listener.activity.wordListView.getAdapter()
          .getItem(position)
          .toString();
      AlertDialog.Builder builder = new AlertDialog.Builder(
          context);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle(s);
      builder.setMessage(R.string.delete_mess);
      // Only the Yes button deletes. No has no listener, so that dialog simply closes.
      builder.setPositiveButton(R.string.Yes, new DeleteConfirmListener(this, position));
      builder.setNegativeButton(R.string.No, null);
      builder.show();
      }
      break;
    case 2: // edit the word at its position
    {
      String s = listener.activity.wordListView.getAdapter().getItem(position).toString();
      listener.activity.editWord(s, position);
    }
    break;
    case 4: // clear changed
    	{
	      if (null == listener.activity.database) {
	        listener.activity.database = new DictionaryDatabase(listener.activity);
	      }
	      if (!listener.activity.database.opened) {
	        listener.activity.database.openDatabase(false);
	      }
	      String s = listener.activity.wordListView.getAdapter().getItem(position).toString();
	      // Only the flag in the database is cleared here; the list on screen is not reloaded.
	      listener.activity.database.clearChanged(s);
    	}
      break;
    case 0: // show word
    	{      
          String s = listener.activity.wordListView.getAdapter().getItem(position).toString();
          listener.activity.showWord(s);      
    	}
    break;
    }
    
  }
}
