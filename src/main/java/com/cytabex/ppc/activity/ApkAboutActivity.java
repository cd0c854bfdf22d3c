/*
 * Reuses the about layout to show only the app's version code, written into the about text view
 * after a fixed label; for example, a version code of 57 shows as 57 after the label.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.VersionUtil;
import com.cytabex.ppc.R;

public class ApkAboutActivity extends ActionBarActivity {

	@SuppressWarnings("unused")
	private TextView packageNameText;
	@SuppressWarnings("unused")
	private TextView versionStrText;
	private TextView versionIntText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		versionIntText = (TextView) findViewById(R.id.setting_about);
		// String.format with %s turns the version code into text whatever its numeric type.
		versionIntText.setText("版本数："+ String.format("%s", VersionUtil.getVersionCode(this)));
	}

	@Override
	public String getActivityName() {
		return "ApkAboutActivity";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
}
