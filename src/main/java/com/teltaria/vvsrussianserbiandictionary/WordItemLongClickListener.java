package com.teltaria.vvsrussianserbiandictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @description creates menu that appears when user longTap on item in the main list
 * 
 */

final class WordItemLongClickListener implements AdapterView.OnItemLongClickListener {

  final MainActivity activity;

  WordItemLongClickListener(MainActivity mainactivity) {
    activity = mainactivity;
  }

  /**
   * Favourites (mode 2) and changed words (mode 3) get their own menu arrays, all other modes
   * ChooseItem1; the chosen action keeps the position.
   */
  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    Context context = view.getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(
        view.getContext());

    builder.setTitle(activity.wordListView.getAdapter()
        .getItem(position).toString());
    builder.setIcon(R.drawable.ic_launcher);

    int itemListId;

    if (activity.currentMode == 2) {
      itemListId = R.array.ChooseItem2;
    } else if (activity.currentMode == 3) {
      itemListId = R.array.ChooseItem3;
    } else {
      itemListId = R.array.ChooseItem1;
    }

    builder.setItems(
        itemListId,
        new WordOptionsListener(this, position, context));
    builder.show();

    // The long press is consumed, so no item click follows it.
    return true;
  }
}
