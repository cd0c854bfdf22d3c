package com.prinorio.ui.actionBar;

/**
 * The plain action bar, without the search and setting tab of ActionBarTabActivity.
 */
public abstract class ActionBarNoTabActivity extends ActionBarActivity {
}
