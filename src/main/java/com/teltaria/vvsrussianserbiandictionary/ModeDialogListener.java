package com.teltaria.vvsrussianserbiandictionary;

import android.content.DialogInterface;

/**
 * 
 * @description selects the navigation item that matches the current list mode
 * 
 */

final class ModeDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  ModeDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // currentMode 0, 1, 2, 3 pairs with navigation items 0, 2, 3, 4; skipNavigation is set first so
    // ActionBarNavigationListener returns early on its next call.
    if (activity.currentMode == 0 && activity.actionBar.getSelectedNavigationIndex() != 0) {
      activity.skipNavigation = true;
      activity.actionBar.setSelectedNavigationItem(0);
    } else if (activity.currentMode == 1 && activity.actionBar.getSelectedNavigationIndex() != 2) {
      activity.skipNavigation = true;
      activity.actionBar.setSelectedNavigationItem(2);
    } else if (activity.currentMode == 2 && activity.actionBar.getSelectedNavigationIndex() != 3) {
      activity.skipNavigation = true;
      activity.actionBar.setSelectedNavigationItem(3);
    } else if (activity.currentMode == 3 && activity.actionBar.getSelectedNavigationIndex() != 4) {
      activity.skipNavigation = true;
      activity.actionBar.setSelectedNavigationItem(4);
    }
  }
}
