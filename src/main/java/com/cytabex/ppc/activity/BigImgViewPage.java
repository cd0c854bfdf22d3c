/*
 * One gallery page. It asks BitmapMgr for the large image and shows it at once if one is returned.
 * Otherwise Picasso loads the small image into the same view, and BitmapMgr's callback sets the
 * large image when it delivers it.
 */
package com.cytabex.ppc.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class BigImgViewPage extends BasePager {
	private ImageView bigImgView;
	private String smallImgUrl;
	private String bigImgUrl;
	private ProgressBar loadingPB;
	
	@SuppressWarnings("deprecation")
	public BigImgViewPage(RootActivity activity, String inSmallImgUrl, String inBigImgUrl) {
		super(activity);
		smallImgUrl = inSmallImgUrl;
		bigImgUrl = inBigImgUrl;
	}

	@Override
	public View onCreateView() {
		View pageView = LayoutInflater.from(ctx).inflate(R.layout.page_bigimg, null);
		bigImgView = (ImageView) pageView.findViewById(R.id.big_img);
		loadingPB = (ProgressBar)pageView.findViewById(R.id.loading_pb);
		BitmapMgr.ImageCallback icb = new BitmapMgr.ImageCallback(){
			public void onLoad(Drawable drawable, String url)
			{
				setBigImageDrawable(drawable);
			}
		};
		
		// A null result means the large image is not ready yet; the callback passed here swaps it
		// in later.
		Drawable drawable = BitmapMgr.load(bigImgUrl, icb, false);
		if( drawable == null){	//后台下载
			if(smallImgUrl != null && !smallImgUrl.isEmpty()){
				Picasso.with(ctx).load(smallImgUrl).into(bigImgView);
			}
		}
		else{
			this.setBigImageDrawable(drawable);
		}		
		return pageView;
	}
	
	/**
	 * Both the immediate path and the callback path use this method. Because the progress bar is
	 * hidden only here, it stays visible while just the small image is shown.
	 */
	private void setBigImageDrawable(Drawable drawable){
		loadingPB.setVisibility(View.INVISIBLE);
		bigImgView.setImageDrawable(drawable);
	}
	
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onActivityCreated() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void loadData() {
	}

	@Override
	public String getPageName() {
		return null;
	}
}
