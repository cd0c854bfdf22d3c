/*
 * Hosts two swipeable tabs in a ViewPager labelled by a TabPageIndicator: a GameListPage built
 * from the list code and description extras, and a PreorderListPage. The GAME_INDEX extra selects
 * which tab opens. The activity forwards resume, pause and destroy to both pages and reloads each
 * one on every resume.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class PreorderListActivity extends ActionBarActivity {

	private GameListPage contentView;
	private PreorderListPage preorderView;

	public static final String GAME_LISTCODE = "GAME_LISTCODE";
	public static final String GAME_INDEX = "GAME_INDEX";
	
	// 游戏速递的参数
	private String listCode;
	String title = "";
	private String desc;

	private ViewPager viewpager;

	private TabPageIndicator indicator;

	/**
	 * The order fixes the tabs: index 0 is the game list and index 1 is the preorder list,
	 * matching getPageTitle and GAME_INDEX.
	 */
	private ArrayList<BasePager> pagers = new ArrayList<BasePager>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			listCode = intent.getStringExtra(GAME_LISTCODE);
			title = intent.getStringExtra("GAME_TITLE");
			desc = intent.getStringExtra("GAME_DESC");
		}
		contentView = new GameListPage(this, listCode, desc, null);
		preorderView = new PreorderListPage(this);
		setContentView(R.layout.activity_game_list);
		contentView.getView();

		enableSlideLayout(false);

		pagers.add(contentView);
		pagers.add(preorderView);

		initView();
		showDownloadBtn();
		showSearchIcon();

		// Any GAME_TITLE extra, even an empty one, selects the fixed title shared with the first
		// tab; only a missing extra falls back to the app name.
		if (title != null) {
			setTitle("新游速递");
		} else {
			setTitle(R.string.app_name);
		}
		int index = getIntent().getIntExtra(GAME_INDEX, 0);
		// Only 1 is acted on; 0 or any other value leaves the first tab selected, and passing
		// false skips the scroll animation.
		if (index == 1) {
			viewpager.setCurrentItem(1, false);
		}
	}

	public void initView() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewpager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return obj == view;
			}

			@Override
			public int getCount() {
				return pagers.size();
			}

			@Override
			public View instantiateItem(ViewGroup container, int position) {
				container.addView(pagers.get(position).getView());
				return pagers.get(position).getView();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(pagers.get(position).getView());
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if (position == 1) {
					return "新游预约";
				} else {
					return "新游速递";
				}
			}
		});
		indicator.setViewPager(viewpager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both pages reload on every resume, including the first one right after onCreate.
		contentView.onResume();
		contentView.loadData();
		preorderView.onResume();
		preorderView.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		contentView.onPause();
		preorderView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentView.onDestroy();
		preorderView.onDestroy();

	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public String getActivityName() {
		return "PreorderListActivity";
	}
	
	/**
	 * Opens directly on the preorder tab, with a fixed list code for the other tab.
	 */
	public static void goPreorderListUi(Activity mContext) {
		Intent intent = new Intent(mContext, PreorderListActivity.class);
		intent.putExtra(PreorderListActivity.GAME_INDEX, 1);
		intent.putExtra(PreorderListActivity.GAME_LISTCODE, "2808043500441");
		mContext.startActivity(intent);
	}
}
