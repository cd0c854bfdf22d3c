/*
 * Hosts two child pagers, usable and unusable tickets, in a ViewPager switched by two text tabs. A
 * tab tap or a swipe colours the chosen tab blue and the other gray, and each page selection calls
 * that child's loadData. This pager's own loadData loads only the first child; the second loads
 * when it is first selected.
 */
package com.prinorio.ui.pager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor") public class TicketMyPager extends BasePager {

    /**
     * Opaque ARGB blue for the selected tab's text; unselected tabs use Color.GRAY.
     */
    private int COMM_BIUE = 0xFF27AFFD;
    /**
     * Order sets the page positions: index 0 is usable and index 1 is unusable, matching the tab
     * handlers and onPageSelected.
     */
    private ArrayList<BasePager> pagers = new ArrayList<>();

    public TicketMyPager(RootActivity activity) {
        super(activity);

        TicketUsablePager usablePager = new TicketUsablePager(activity);
        TicketUnusablePager unusablePager = new TicketUnusablePager(activity);

        pagers.add(usablePager);
        pagers.add(unusablePager);
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

    @SuppressLint("InflateParams") @Override public View onCreateView() {

        View view = LayoutInflater.from(ctx.getApplicationContext()).inflate(R.layout.pager_ticket_my, null);

        final TextView ableTV = (TextView)view.findViewById(R.id.myticket_able_tv);
        final TextView unableTV = (TextView)view.findViewById(R.id.myticket_unable_tv);
        final ViewPager viewPager = (ViewPager)view.findViewById(R.id.myticket_pager_my);

        viewPager.setAdapter(new MyTicketAdapter());

        ableTV.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                ableTV.setTextColor(COMM_BIUE);
                unableTV.setTextColor(Color.GRAY);
                // setCurrentItem fires onPageSelected when the page actually changes, which sets
                // the colours again and loads the page; on the current page only the colours set
                // here apply.
                viewPager.setCurrentItem(0);
            }
        });

        unableTV.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                ableTV.setTextColor(Color.GRAY);
                unableTV.setTextColor(COMM_BIUE);
                viewPager.setCurrentItem(1);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    ableTV.setTextColor(COMM_BIUE);
                    unableTV.setTextColor(Color.GRAY);
                } else {
                    ableTV.setTextColor(Color.GRAY);
                    unableTV.setTextColor(COMM_BIUE);
                }

                // Loads the child each time its page is selected, not just the first time.
                if (pagers.get(position) != null) {
                    pagers.get(position).loadData();
                }

            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageScrollStateChanged(int state) {}
        });

        return view;
    }

    @Override
    public void loadData() {
        // Only the usable tab is loaded up front, since it is the page shown first.
        if (pagers.get(0) != null) {
            pagers.get(0).loadData();
        }

    }

    @Override
    public void onActivityCreated() {

    }

    @Override public String getPageName() {
        return "TicketMyPager";
    }

    /**
     * The adapter's pages are the child pagers' views, and each view itself is the key object,
     * which is why isViewFromObject compares by identity.
     */
    class MyTicketAdapter extends PagerAdapter {

        @Override public int getCount() {
            return pagers.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View)object;
            ((ViewPager)container).removeView(view);
        }

        /**
         * Adds the child pager's view to the container and returns that same view as the key that
         * destroyItem later removes.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = pagers.get(position);
            View view = pager.getView();
            container.addView(view);
            return view;
        }

    }

}
