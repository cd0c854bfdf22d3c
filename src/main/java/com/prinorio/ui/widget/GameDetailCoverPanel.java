/*
 * Fills a horizontal strip with screenshot and video thumbnails for a game. Image items are also
 * collected into parallel big and small URL lists. Tapping an image opens the big-cover viewer at
 * its index within those lists, and tapping a video opens the video screen with its URL. Each call
 * rebuilds the strip and the lists from scratch.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinorio.beans.GameScreenshotBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameDetailCoverPanel extends MyHorizontalScrollView {

	/**
	 * Strip container, looked up by ID in the constructors and replaceable through setLv;
	 * setGameImgUrl uses whatever it holds.
	 */
	LinearLayout lv;
	Context ctx;
	/**
	 * URLs of images only, in strip order, with big and small at matching indices. Videos are left
	 * out, and the click handlers read these lists at click time.
	 */
	private ArrayList<String> listBig = new ArrayList<String>();
    private ArrayList<String> listSamll = new ArrayList<String>();

	public GameDetailCoverPanel(Context context,AttributeSet attrSet) {
		super(context, attrSet);
		ctx = context;
		lv = (LinearLayout) this.findViewById(R.id.cover_list);
	}

	public GameDetailCoverPanel(Context context) {
		super(context);
		ctx = context;
		lv = (LinearLayout) this.findViewById(R.id.cover_list);
	}

	public GameDetailCoverPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		lv = (LinearLayout) this.findViewById(R.id.cover_list);
	}

	public void setVisiable(boolean isVisiable) {
		setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Null screens throws. Calling this again replaces the earlier screenshots.
	 */
	public void setGameImgUrl(final ArrayList<GameScreenshotBean> screens,byte gameImgDisplayType) {
		// Clearing first keeps the strip and both lists in step with the new screens.
		lv.removeAllViews();
		listBig.clear();
		listSamll.clear();
		// 获得当前窗体度
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Thumbnails are a third of the screen size on each side; for example, 1080x1920 gives
        // 360x640 for portrait type 0, swapped for landscape.
        int lwidth = width/3;
        int lheight = height/3;
		for (int i = 0; i < screens.size(); i++) {
			 GameScreenshotBean screen = screens.get(i);
		
			View view = LayoutInflater.from(ctx).inflate(
					R.layout.activity_gamedetail_cover_item, null);
			final ImageView ivPlay = (ImageView) view.findViewById(R.id.cover_item_play_iv);
			final ImageView iv = (ImageView) view.findViewById(R.id.cover_item_iv);
			iv.setTag(screen);
			final int currentItem=i;
			// Videos show the play overlay and stay out of the URL lists.
			if (screen.isVideo==1) {
				ivPlay.setVisibility(View.VISIBLE);
				
			} else {
				ivPlay.setVisibility(View.INVISIBLE);
				listBig.add(screen.gameImgBig);
				listSamll.add(screen.gameImgSmall);
			}
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (screen.isVideo==1) {
						
						if (screen.gameImgBig != null) {
							Log.i("videoURL", screen.gameImgBig);
							UIUtils.gotoGameDetailVideoActivity(screen.gameImgBig);
						}
					} else {
						ivPlay.setVisibility(View.INVISIBLE);
						// Turns the strip index into an image-list index by subtracting the video
						// count. Example: 5 items with videos at 0 and 1 give listBig size 3, so
						// item 4 maps to 4-(5-3)=2. Sizes are read at click time, after every item
						// has been added.
						UIUtils.gotoBigcoverActivity(listSamll, listBig, currentItem-(screens.size()-listBig.size()), gameImgDisplayType);
					}
				}
			});
			
			// 设置图片源

			if (screen.gameImgSmall != null
					&& !screen.gameImgSmall.isEmpty()) {
							if (gameImgDisplayType == 0) {// 竖屏
								// For type 0 (portrait) each item is given a width of width/3 and
								// a height of height/3, making it tall.
								view.setLayoutParams(new LinearLayout.LayoutParams(lwidth,lheight));
								// RGB_565 uses two bytes per pixel instead of four, halving
								// thumbnail memory. The placeholder shows until the load finishes,
								// and items without a small URL get neither a size nor a load.
								Picasso.with(ctx).load(screen.gameImgSmall).config(Bitmap.Config.RGB_565).placeholder(R.drawable.default_icon1).into(iv);
								
							} else { // 横屏
								view.setLayoutParams(new LinearLayout.LayoutParams(lheight,lwidth));
								Picasso.with(ctx).load(screen.gameImgSmall).config(Bitmap.Config.RGB_565).placeholder(R.drawable.default_icon1).into(iv);
							}
			}
			// 添加进集合
			lv.addView(view);
		}
	}

	/**
	 * Later setGameImgUrl calls use the new container; views already added stay in the old one.
	 */
	public void setLv(LinearLayout lv) {
		this.lv = lv;
	}
}
