/*
 * Shows a swipeable image gallery. It reads the start index and two parallel lists of large and
 * small image addresses from the intent. It builds one BigImgViewPage per large address and hands
 * the pages to a PagerAdapter, with a circle indicator tied to the pager. The indicator's listener
 * keeps currentItem in step with the page shown.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cytabex.ppc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BigImgViewActivity extends RootActivity {
	private ArrayList<String> urlBig;
	private ArrayList<String> urlSmall;
	private int currentItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewbigimg);
		Intent intent=getIntent();
		if(intent!=null){
			currentItem=intent.getIntExtra("currentItem", 0);
			urlBig=intent.getStringArrayListExtra("big_url");
			urlSmall=intent.getStringArrayListExtra("small_url");
			ViewPager viewPager=(ViewPager)findViewById(R.id.pager);
			// The pager keeps as many pages off screen as there are images, so every page stays
			// created; for example, 4 images give a limit of 4, and with no images the limit falls
			// back to 5.
			viewPager.setOffscreenPageLimit(urlBig.size()>0?urlBig.size():5);
			final CirclePageIndicator circlePageIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
			BigImgViewAdapter viewAdapter=new BigImgViewAdapter(initBigImgPages());
			viewPager.setAdapter(viewAdapter);
			circlePageIndicator.setViewPager(viewPager);
			circlePageIndicator.setCurrentItem(currentItem);
			circlePageIndicator.setRadius(8);
			circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					currentItem=arg0;
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}else{
			finish();
		}
	}
	
	private ArrayList<BigImgViewPage> initBigImgPages(){
		ArrayList<BigImgViewPage> pages=new ArrayList<BigImgViewPage>();
		int size=urlBig.size();
		for(int i=0;i<size;i++){
			// urlSmall is read at the same index, so it needs at least as many entries as urlBig.
			BigImgViewPage page=new BigImgViewPage(this, urlSmall.get(i), urlBig.get(i));
			pages.add(page);
		}
		return pages;
	}
	
	class BigImgViewAdapter extends PagerAdapter {

		private ArrayList<BigImgViewPage> pages;
		
		public BigImgViewAdapter(ArrayList<BigImgViewPage> inPages) {
			pages = inPages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

	    @Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so a view matches an object
			// only when both are the same instance.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			final View v = (View) object;
			container.removeView(v);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BigImgViewPage page = pages.get(position);
			View view = page.getView();
			
			// A page keeps one view across instantiations, so the view is taken out of any earlier
			// parent first. Adding a view that still has a parent throws IllegalStateException.
			ViewGroup parent=(ViewGroup)view.getParent();
			if(parent!=null){
				parent.removeView(view);
			}
				container.addView(view);
			return view;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public String getActivityName() {
		return "BigImgViewPage";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
}
