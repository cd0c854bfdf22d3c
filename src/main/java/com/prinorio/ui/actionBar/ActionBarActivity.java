package com.prinorio.ui.actionBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.DownloadManagerActivity;

/**
 * The action bar with a left (back) button and a title; a screen can add the search icon and the
 * download button to it.
 */
public abstract class ActionBarActivity extends BaseActionBarActivity {

	@Override
	protected int getActionLayoutId() {
		return R.layout.action_bar_default;
	}

	@Override
	protected void initActionBar() {
		findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLeftBtn();
			}
		});
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	public void setTitle(String title) {
		TextView titleTV = (TextView) findViewById(R.id.title_tv);
		titleTV.setText(title);
	}

	/**
	 * Puts the image on the left button of the action bar.
	 */
	protected void setLeftActionBtn(int resId) {
		((ImageView) findViewById(R.id.back_iv)).setImageResource(resId);
	}

	/**
	 * Shows the search icon, which opens the search screen.
	 */
	public void showSearchIcon() {
		View search = findViewById(R.id.action_bar_search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.gotoSearchActivity(null);
			}
		});
	}

	/**
	 * Shows the download button, which opens the download manager.
	 */
	public void showDownloadBtn() {
		View download = findViewById(R.id.action_bar_download);
		download.setVisibility(View.VISIBLE);
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.gotoActivity(DownloadManagerActivity.class);
			}
		});
	}
}
