/*
 * Shows a swipeable full-screen gallery of cover images whose URLs come from the launching intent,
 * opening at the given index. Each selected page shows its small image and a loading footer while
 * a background executor fetches the large image into BitmapMgr's cache. The worker reports back
 * through handler messages that carry the page index in arg1. On success the handler hides that
 * page's footer and loads the large image into it; on failure it only hides the footer. Tapping an
 * image closes the screen, and both opening another screen and closing this one use a fade.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.threads.BigImageThreadExecutor;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 简要描述：游戏大封面的界面
 * 
 */
public class GameBigCoverActivity extends RootActivity {
	protected static final String TAG = "GameBigCoverActivity";

	/**
	 * Message codes posted by updateBigCover's worker. BEGIN is sent, but the handler takes no
	 * action on it.
	 */
	private static final int SHOW_BIGCOVER_BEGIN = 1000;
	private static final int SHOW_BIGCOVER_END_SUCESS = 1001;

	private static final int SHOW_BIGCOVER_END_FAILED = 1002;
	private static final int SHOW_BIGCOVER_FAILED = 1003;

	private ArrayList<String> urlBig;
	private ArrayList<String> urlSmall;
	/**
	 * listView and listLayout each get one entry per big URL in onCreate, in the same order, so
	 * index i in each list belongs to page i.
	 */
	private ArrayList<ImageView> listView = new ArrayList<ImageView>();
	private ArrayList<LinearLayout> listLayout = new ArrayList<LinearLayout>();
	/**
	 * The page currently shown. It starts from the intent's "currentItem" extra (0 if absent) and
	 * follows page selections.
	 */
	private int currentItem;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JLog.i(TAG, "handleMessage msg.what = " + msg.what);
			if(msg.what == SHOW_BIGCOVER_END_SUCESS) {
				// The message carries its page index in arg1, so it is applied to the page that
				// requested it even after a swipe.
				if (listLayout.get(msg.arg1) != null) {
					listLayout.get(msg.arg1).setVisibility(View.GONE);
				}
				// Runs on the main thread after the worker reported that loadBitmapToCache
				// succeeded for this URL. The portrait drawable is passed as the default image.
				if (listView.get(msg.arg1) != null && urlBig.get(msg.arg1) != null)
					BitmapMgr.loadBitmapSync(listView.get(msg.arg1), urlBig.get(msg.arg1), R.drawable.default_gamecover_portrait);

			} else if(msg.what == SHOW_BIGCOVER_END_FAILED || msg.what == SHOW_BIGCOVER_FAILED) {
				if (listLayout.get(msg.arg1) != null) {
					listLayout.get(msg.arg1).setVisibility(View.GONE);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamedetail_bigcover);
		Intent intent = getIntent();
		if (intent != null) {
			currentItem = intent.getIntExtra("currentItem", 0);
			urlBig = intent.getStringArrayListExtra("big_url");
			urlSmall = intent.getStringArrayListExtra("small_url");
			intent.getByteExtra("displayType", (byte) 0);
			ArrayList<View> views = new ArrayList<View>();
			final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
			final CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

			if (urlBig != null) {
				int size = urlBig.size();
				// All pages are inflated up front, one per big URL. Each ImageView and footer
				// layout is kept so that handler messages can reach them by index.
				for(int i = 0; i < size; i++) {
					View back = getLayoutInflater().inflate(R.layout.activity_gamedetail_bigcover_item, null);
					final ImageView im = (ImageView) back.findViewById(R.id.game_big_cover);
					im.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the cover leaves the gallery, just as the back key does.
							onBackPressed();
						}
					});
					LinearLayout layout = (LinearLayout)back.findViewById(R.id.foot_load);
					listView.add(im);
					listLayout.add(layout);
					views.add(back);
				}
			}
			// The adapter only attaches and detaches these prebuilt views; it never creates new
			// ones.
			ViewAdapter adapter = new ViewAdapter(views);
			viewPager.setAdapter(adapter);
			circlePageIndicator.setViewPager(viewPager);
			circlePageIndicator.setRadius(8);
			// The start page is loaded directly because the page-change listener is only
			// registered afterwards and so does not fire for it.
			circlePageIndicator.setCurrentItem(currentItem);
			loadSamllCover(listView.get(currentItem), urlSmall.get(currentItem));
			updateBigCover(urlBig.get(currentItem), currentItem);

			// Each selected page, including a revisited one, starts another small-image load and
			// another large-image fetch.
			circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					currentItem = arg0;
					loadSamllCover(listView.get(currentItem), urlSmall.get(currentItem));
					updateBigCover(urlBig.get(currentItem), currentItem);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} else {
			finish();
		}
	}

	class ViewAdapter extends PagerAdapter {

		private ArrayList<View> views;

		public ViewAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	/**
	 * Each outcome reaches the handler 100 ms later as a message with the page index in arg1. A
	 * null or empty URL skips the fetch and reports failure, which only hides that page's footer.
	 */
	private void updateBigCover(final String urlBig, final int index) {
		BigImageThreadExecutor.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				if (urlBig == null || (urlBig != null && TextUtils.isEmpty(urlBig))) {
					handler.sendMessageDelayed(handler.obtainMessage(SHOW_BIGCOVER_FAILED, index, 0), 100L);
					return;
				}
				handler.sendEmptyMessage(SHOW_BIGCOVER_BEGIN);

				boolean status = BitmapMgr.loadBitmapToCache(urlBig, false);

				if (status) {
					handler.sendMessageDelayed(handler.obtainMessage(SHOW_BIGCOVER_END_SUCESS, index, 0), 100L);
				} else {
					handler.sendMessageDelayed(handler.obtainMessage(SHOW_BIGCOVER_END_FAILED, index, 0), 100L);
				}
			}
		});
	}

	private void loadSamllCover(ImageView imageView, String url) {
		if (url == null || !TextUtils.isEmpty(url) || imageView == null) {
			BitmapMgr.loadBitmap(imageView, url);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The same fade pair is used here and in finish, so entering and leaving look alike.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

	}
}
