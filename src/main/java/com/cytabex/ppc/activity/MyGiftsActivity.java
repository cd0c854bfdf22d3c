package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * The user's gifts in two tabs, each a MyGiftsPage: the valid gifts and the invalid ones.
 */
public class MyGiftsActivity extends ActionBarActivity {

	private MyGiftsPage[] pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pages = new MyGiftsPage[] { new MyGiftsPage(this, MyGiftsPage.PAGE_VALID_MYGIFTS),
				new MyGiftsPage(this, MyGiftsPage.PAGE_INVALID_MYGIFTS) };
		setContentView(R.layout.activity_game_list);
		setTitle(R.string.my_gift);
		enableSlideLayout(false);
		final int[] titles = { R.string.mygifts_valid, R.string.mygifts_invalid };
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return obj == view;
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position].getView());
				return pages[position].getView();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(pages[position].getView());
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});
		((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(viewpager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (MyGiftsPage page : pages) {
			page.onResume();
			page.loadData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (MyGiftsPage page : pages) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (MyGiftsPage page : pages) {
			page.onDestroy();
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "MyGiftsActivity";
	}
}
