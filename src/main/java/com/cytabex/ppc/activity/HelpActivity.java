package com.cytabex.ppc.activity;

import android.os.Bundle;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.cytabex.ppc.R;

/**
 * The help page of the settings: the app's help text.
 */
public class HelpActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(R.string.set_help);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "HelpActivity";
	}
}
