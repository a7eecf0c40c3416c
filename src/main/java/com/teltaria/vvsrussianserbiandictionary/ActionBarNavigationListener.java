package com.teltaria.vvsrussianserbiandictionary;

/**
 * 
 * @description Listens on actionbar's navigation drop down item click, and takes action basing on appropriate mode
 * 
 */

final class ActionBarNavigationListener implements android.app.ActionBar.OnNavigationListener {

  String[] actions;
  final MainActivity activity;

  ActionBarNavigationListener(MainActivity activity) {
    super();
    this.activity = activity;
    actions = activity.getResources().getStringArray(R.array.action_list);
  }

  @Override
  public final boolean onNavigationItemSelected(int position, long itemId) {

    if (activity.skipNavigation) {
      activity.skipNavigation = false;
      return false;
    }

    // ignoreTextChange keeps SearchTextWatcher from scrolling while the field is cleared.
    activity.ignoreTextChange = true;
    activity.searchEdit.setText(""); //$NON-NLS-1$
    activity.ignoreTextChange = false;
    switch (position) {
    case 1:
      activity.showSearchDialog();
      break;
    case 0:
      activity.loadWords(0, "", true); //$NON-NLS-1$
      activity.currentMode = 0;
      break;
    case 2:
      // Position 2 loads nothing itself; it selects position 1, which opens the search again.
      activity.actionBar.setSelectedNavigationItem(1);
      break;
    case 3:
      activity.loadWords(2, "", true); //$NON-NLS-1$
      activity.currentMode = 2;
      break;
    case 4:
      activity.loadWords(3, "", true); //$NON-NLS-1$
      activity.currentMode = 3;
      break;
    }
    return true;
  }
}
