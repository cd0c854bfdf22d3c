/*
 * A pager page that inflates page_app_introduce and shows the drawable resource passed to the
 * constructor in its image view. Its other callbacks do nothing.
 */
package com.cytabex.ppc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.R;

public class AppIntroducePage extends BasePager{
	private int resId;
	public AppIntroducePage(RootActivity activity,int resId) {
		super(activity);
		this.resId=resId;
	}

	@Override
	public View onCreateView() {
		View pageView=LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.page_app_introduce,null);
		ImageView bigImgView=(ImageView)pageView.findViewById(R.id.img_iv);
		bigImgView.setImageResource(resId);
		return pageView;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void onActivityCreated() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public String getPageName() {
		return "AppIntroducePage";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing activity after the base cleanup drops this page's reference to the host
		// activity once the page is destroyed.
		activity = null;
	}
}
