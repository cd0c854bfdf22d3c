/*
 * Base activity for tabbed screens: it sets up the action bar with the slide layout turned off,
 * the tab area shown, and the search and settings buttons wired to their screens.
 */
package com.prinorio.ui.actionBar;

import android.view.View;

import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.SettingActivity;

public abstract class ActionBarTabActivity extends ActionBarActivity
{

	@Override
	protected void initActionBar()
	{
		enableSlideLayout(false);
		// One listener serves both buttons and dispatches on the clicked view id; any other id
		// does nothing.
		View.OnClickListener onClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				final int id = v.getId();
				switch (id)
				{
				case R.id.action_bar_search:
					UIUtils.gotoSearchActivity(null);
					break;
				case R.id.action_bar_setting:
					UIUtils.gotoActivity(SettingActivity.class);
					break;
				}
			}
		};
		findViewById(R.id.action_bar_tab).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_search).setOnClickListener(onClickListener);
		findViewById(R.id.action_bar_setting).setOnClickListener(onClickListener);
		findViewById(R.id.action_bar_LL).setBackgroundResource(R.drawable.action_no_bar_bg);
	}

}
