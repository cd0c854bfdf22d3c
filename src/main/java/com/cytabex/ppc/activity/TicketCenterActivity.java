/*
 * Shows a two-tab ticket screen, a store tab and a my-tickets tab, in a ViewPager driven by a
 * TabPageIndicator. The adapter's constructor fills the shared page list, which the adapter and
 * the page-change listener both read by position. A page loads its data only when it is selected.
 * A user who is not logged in is sent to the login screen for a result. Otherwise an intent flag
 * can open the second tab. On resume the screen closes if the account support reports a changed
 * account.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.pager.TicketMyPager;
import com.prinorio.ui.pager.TicketStorePager;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class TicketCenterActivity extends ActionBarActivity {

    /**
     * Intent extra read in onCreate. A missing extra gives -1, and only FLAG_VALUE_MYTICKET moves
     * away from the default first tab.
     */
    public static final String FLAG_KEY = "flag_key";
    public static final  int FLAG_VALUE_STORE = 0;
    public static final  int FLAG_VALUE_MYTICKET = 1;
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    /**
     * Filled by MyPageAdapter's constructor; the index equals the pager position, with 0 the store
     * and 1 my tickets.
     */
    private ArrayList<BasePager> pages;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_center);
        setTitle(R.string.ticket_center_titile);
        showDownloadBtn();
        showSearchIcon();

        viewPager = (ViewPager) findViewById(R.id.ticket_pager);
        indicator = (TabPageIndicator) findViewById(R.id.ticket_indicator);

        // The adapter is built here, before the listener below is attached, so pages is already
        // filled whenever onPageSelected runs.
        viewPager.setAdapter(new MyPageAdapter());

        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {

                // The slide layout is enabled only on the first tab and disabled on every other
                // tab.
                if (position == 0) {
                    enableSlideLayout(true);
                } else {
                    enableSlideLayout(false);
                }

                if (pages != null) {
                    // The position comes from the pager, so it stays within the list's bounds (0
                    // or 1).
                    pages.get(position).loadData();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        if (!MainApplication.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // The same value is used as the "login_from" extra and as the request code. On this
            // path the FLAG_KEY extra is never read.
            int requestCode = 0x0202;
            intent.putExtra("login_from", requestCode);
            startActivityForResult(intent, requestCode);
            ToastUtils.showToast(R.string.alert_content_6);

        } else {
            int flag = getIntent().getIntExtra(FLAG_KEY, -1);
            if (flag == FLAG_VALUE_MYTICKET) {
                // Moving the indicator to the second tab goes through the pager, which reports the
                // selection to the listener above and so loads that page's data.
                indicator.setCurrentItem(FLAG_VALUE_MYTICKET);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(MainApplication.isSupportHTCAccount())
		{
			// Finishes the screen when the account has changed while it was in the background.
			if(HtcAccountUtil.getInstance(getApplicationContext()).htcAccountIsChanged())
			{
				finish();
			}
		}
    }

    private class MyPageAdapter extends PagerAdapter{




        /**
         * The order of adds fixes the tab order, which getPageTitle relies on: position 0 is the
         * store.
         */
        public MyPageAdapter() {
            pages = new ArrayList<BasePager>();

            BasePager ticketStorePager = new TicketStorePager(TicketCenterActivity.this);
            BasePager ticketMyPager = new TicketMyPager(TicketCenterActivity.this);

            pages.add(ticketStorePager);
            pages.add(ticketMyPager);

        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int postion, Object view) {

            // Each item object is the page's view itself, so it can be removed from the pager
            // directly.
            View View = (View) view;
            ((ViewPager) viewGroup).removeView(View);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager page = pages.get(position);
            View view = page.getView();
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the view as the key.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title;
            // Any position other than 0 gets the my-tickets title.
            if (position == 0) {
                title = getString(R.string.ticket_store_title);
            } else {
                title = getString(R.string.myticket_sub_title);
            }

            return title;
        }

    }


    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public String getActivityName() {
        return "TicketCenterActivity";
    }


}
