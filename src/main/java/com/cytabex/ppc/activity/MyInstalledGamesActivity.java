/*
 * Hosts a two-tab pager of the user's games, with installed games on the first tab and favourites
 * on the second, and a tab indicator bound to the pager. Both fragments are created once in
 * onCreate, and the adapter returns them by index, so the same instances are reused. Dialog
 * confirmations go only to the installed-games fragment.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.pager.MyFavorFragment;
import com.prinorio.ui.pager.MyInstalledGamesFragment;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyInstalledGamesActivity extends ActionBarActivity {
    private TabPageIndicator indicator;
    private ViewPager        pager;
	private MyFavorFragment myFavorFragment;
	private MyInstalledGamesFragment myInstalledGamesFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setNeedAddWaitingView(true);
        setContentView(R.layout.activity_myfavor2);
        showDownloadBtn();
        showSearchIcon();
        setTitle(R.string.mygames);
	        
        //1 init favor fragment.
		myFavorFragment = new MyFavorFragment();
		//2 init InstalledGamesFragment.
		myInstalledGamesFragment = new MyInstalledGamesFragment();
        initView();
    }
    
	/**
	 * Sets up the pager with the installed and favorite tabs.
	 * 
	 */
	private void initView() {
		enableSlideLayout(false);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);

		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// The pager has a fixed two pages. Any index other than 0 maps to favourites, and
				// the titles follow the same split.
				return 2;
			}

			@Override
			public Fragment getItem(int index) {
				if (index == 0) {
					return myInstalledGamesFragment;
				} else {
					return myFavorFragment;
				}
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if (position == 0) {
					return (CharSequence) getText(R.string.has_installed);
				} else {
					return (CharSequence) getText(R.string.myfavor_list);
				}
			}
		});

		// This must come after setAdapter, because the indicator reads the adapter's page count
		// and titles when it is bound.
		indicator.setViewPager(pager);
    }
	
    @Override
    public String getActivityName() {
        // The reported name differs from the class name.
        return "MyGamesActivity";
    }
    
    /**
     * Callbacks to this activity are ignored.
     */
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void doPositiveClick(String tag, Object result) {
        // Only the installed-games fragment receives confirmations; the favourites fragment gets
        // none from here.
        myInstalledGamesFragment.doPositiveClick(tag, result);
    }
   
}
