/*
 * Runs the splash screen: it shows a start image and refreshes it from the network, gets the
 * privacy agreement where needed before app setup, then counts down to MainActivity. The stored
 * image and action URLs are read first. A network response may replace them and posts one of three
 * image messages to handler, which also drives the countdown through message 0. After setup,
 * continueExecute starts UpdateActivity's version check, and the update hooks overridden here all
 * start the countdown. handler is shared with the network callback and is nulled in onDestroy,
 * which is why the callback checks it before posting.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.startimage.StartImageInfo;
import com.prinorio.net.datasource.startimage.UpdateStartImageNet;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.dialog.PrivacyAgreementDialog;
import com.prinorio.ui.dialog.PrivacyAgreementTipDialog;
import com.prinorio.ui.datamgr.LocalAllAppsManagerUtil;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.ShortcutUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;
import com.cytabex.ppc.service.NotificationService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FrontCoverActivity extends UpdateActivity {

	/**
	 * Message codes for handler: new image fetched, stored image still current, and no image from
	 * the server; code 0 is one countdown tick.
	 */
	private final static int UPDATE_SPLASH_IMAGE = 100;
	private final static int NOT_UPDATE_SPLASH_IMAGE = 101;
	private final static int EMPTY_UPDATE_SPLASH_IMAGE = 102;
	private final static int SUB_ONE_MILL_SCONDES = 1200;
	private final static String APP_SHORT_CUT = "a_s_c";
	private TextView secondTV;
	private String secondStr;
	/**
	 * Remaining countdown steps, shown next to the seconds text. It drops to 3 when there is no
	 * action URL and is forced to 1 by the skip tap.
	 */
	private int stayTime = 4;
	private Bitmap frontCoverBitmap = null;
	private PlatBasicDataManager platBasicDataManager = null;
	private ImageView  frontCover;
	private String mainImageUrl;
	private String mainImgActionUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frontcover);
		frontCover = (ImageView) findViewById(R.id.start_iv);
		initMainImageInfo();
		updateStartSplashImage();
		
		frontCover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tap opens the action URL and cancels every pending handler message, so the
				// countdown cannot also open MainActivity. With no action URL the tap only logs
				// the event.
				MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_MAIN_PAGE_CLICK", "mainImgActionUrl");
				if(!TextUtils.isEmpty(mainImgActionUrl)){
					UIUtils.jumptoActivity(mainImgActionUrl, "START_PAGE", null);
					handler.removeMessages(0);
					handler.removeMessages(UPDATE_SPLASH_IMAGE);
					handler.removeMessages(NOT_UPDATE_SPLASH_IMAGE);
					handler.removeMessages(EMPTY_UPDATE_SPLASH_IMAGE);
					finish();
				}
			}
		});
		
		Button skipBtn = (Button) findViewById(R.id.skip_btn);
		// The skip area is wired only when an action URL is known at this point. Without one, the
		// skip button is hidden and the countdown shortens to 3 steps.
		if(TextUtils.isEmpty(mainImgActionUrl)){
			skipBtn.setVisibility(View.GONE);
			stayTime = 3;
		}else{
			findViewById(R.id.tip_ll).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Setting stayTime to 1 and dropping the pending tick makes the next tick, 200
					// ms later, reach 0 and open MainActivity.
					stayTime = 1;
					handler.removeMessages(0);
					gotoMainActivity(200);
				}
			});
		}
		secondTV = (TextView) findViewById(R.id.second_tip_tv);
		secondStr = getString(R.string.second);
		secondTV.setText(stayTime + secondStr);
		findViewById(R.id.action_bar_rl).setVisibility(View.GONE);
		// onCreate posts no countdown tick itself; ticks start from gotoMainActivity, which is
		// reached through the update hooks or the skip tap.
		askPrivacyAgreement();
		NotificationService.startNotification(getApplicationContext(), 5);
		NotificationService.startNotification(getApplicationContext(), 4);
	}
	
	private void initMainImageInfo(){
		mainImageUrl =  DataStoreUtils.readLocalInfo("m_img_url");
		mainImgActionUrl =  DataStoreUtils.readLocalInfo("m_img_a_url");
		JLog.d("MainImg", "FrontCover mainImageUrl = "+mainImageUrl+", mainImgActionUrl = "+mainImgActionUrl);
		MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_MAIN_PAGE_SHOW", "mainImgActionUrl");
	}

	@Override
	protected void initActionBar() {
		
	}

	/**
	 * On the HTC channels the privacy agreement comes first (JumptoActivity sends links here until
	 * it is agreed to): agreed in the dialog it is kept, agreed in its tip only for this run, and
	 * refused in the tip the splash closes. Once agreed, the app is set up and the start goes on;
	 * when the set up sent the user to the crash screen instead, the splash closes.
	 */
	private void askPrivacyAgreement() {
		// Setup runs at once when the stored not-again flag is "true", the channel is not HTC, or
		// isCheckOK is already set.
		if ("true".equals(DataStoreUtils.readLocalInfo(DataStoreUtils.NOT_TIP_AGAIN))
				|| !ClientInfo.isHTCChannel() || MainApplication.isCheckOK) {
			if (MainApplication.initApp()) {
				continueExecute();
			} else {
				finish();
			}
			return;
		}
		PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this,
				getString(R.string.privacy_agreement_title), getString(R.string.privacy_agreement));
		dialog.setOnSureClickListener(new PrivacyAgreementDialog.OnSureClickListener() {
			@Override
			public void agreeClick() {
				MainApplication.isCheckOK = true;
				// Re-entering after isCheckOK is set takes the first branch, so setup runs through
				// the same path as an unprompted start.
				askPrivacyAgreement();
			}
		});
		dialog.setOnCancelClickListener(new PrivacyAgreementDialog.OnCancelClickListener() {
			@Override
			public void disAgreementClick() {
				PrivacyAgreementTipDialog tip = new PrivacyAgreementTipDialog(FrontCoverActivity.this,
						getString(R.string.tip), getString(R.string.privacy_agreement_tip));
				tip.setOnSurePrivacyClickListener(new PrivacyAgreementTipDialog.OnSurePrivacyClickListener() {
					@Override
					public void agreeClick() {
						MainApplication.isCheckOK = true;
						askPrivacyAgreement();
					}
				});
				tip.setOnCancelPrivacyClickListener(new PrivacyAgreementTipDialog.OnCancelPrivacyClickListener() {
					@Override
					public void disAgreementClick() {
						finish();
					}
				});
				tip.show();
			}
		});
		dialog.show();
	}

	private void continueExecute() {
		UIUtils.creatMygamesShortCut(false);
    	preLoadImage();
		boolean update = false;
		platBasicDataManager = new PlatBasicDataManager(this);
		platBasicDataManager.getBasicInfo();
		checkClientVersion(false, true, false, update);
        LocalAllAppsManagerUtil.uploadAppInfo();
		createAPPShortCut();
	}

	@Override
	protected void doNotUpdate() {
		// All three update outcomes handled here start the countdown with the longest first delay,
		// 1200 ms.
		gotoMainActivity(1200);
	}

	/**
	 * Back is swallowed while the splash is shown.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The flag stored under APP_SHORT_CUT is set to "1" only on the pre-26 path. On API 26 and
	 * later, the lookup and UIUtils.creatMygamesShortCut therefore run again on each start while
	 * no shortcut named after the app is found.
	 */
	public static void createAPPShortCut() {
		String shortcutVal = DataStoreUtils.readLocalInfo(APP_SHORT_CUT);
		if (!"1".equals(shortcutVal)) {
			String shortcutName = MainApplication.curActivityContext.getString(R.string.app_name);
			if (!ShortcutUtil.hasShortcut(MainApplication.curActivityContext, shortcutName)) {
				if(Build.VERSION.SDK_INT >= 26) {
					UIUtils.creatMygamesShortCut(false);
				} else{
					Context ctx = MainApplication.curActivityContext.getApplicationContext();
					ShortcutUtil.createShortCut(ctx, R.drawable.prinorio_icon, shortcutName, PlayPlusClientActivity.class, null);
					DataStoreUtils.saveLocalInfo(APP_SHORT_CUT, "1");
					ToastUtils.showToast(R.string.set_new_shortcut);
				}
				
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The bitmap exists only when the stored image file was decoded. handler is nulled after
		// its messages are cleared, so late network callbacks skip posting.
		if (frontCoverBitmap != null) {
			frontCoverBitmap.recycle();
		}
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void userDoUpate() {
		userDoNotUpate();
	}

	@Override
	protected void userDoNotUpate() {
		gotoMainActivity(SUB_ONE_MILL_SCONDES);
	}

	private void gotoMainActivity(int ms) {
		// The first tick's delay is capped at 1200 ms: a request for 200 passes through, while
		// 5000 becomes 1200.
		if (ms < SUB_ONE_MILL_SCONDES) {
			handler.sendEmptyMessageDelayed(0, ms);
		} else {
			handler.sendEmptyMessageDelayed(0, SUB_ONE_MILL_SCONDES);
		}
	}

	@Override
	public void finish() {

		super.finish();
	}

	@Override
	public String getActivityName() {
		return "FrontCoverActivity";
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_SPLASH_IMAGE:{
				// The fetched image is shown only if a URL is present and at least 2 countdown
				// steps remain; otherwise the bundled cover is loaded.
				if(mainImageUrl!=null && !"".equals(mainImageUrl) && stayTime >= 2){
					Glide.with(FrontCoverActivity.this).load(mainImageUrl).crossFade(R.anim.image_fade_in, 300).into(frontCover);
				}else{
					Glide.with(FrontCoverActivity.this).load(R.drawable.front_cover).into(frontCover);
				}
				
				break;
			}
			case NOT_UPDATE_SPLASH_IMAGE:
				// Same image as stored, so the cached file is decoded. If that fails, the action
				// URL is dropped so a cover tap does nothing, and the image falls back to Glide by
				// URL, or to the bundled cover when there is no URL.
				frontCoverBitmap = BitmapMgr.getBitmapFromFile(mainImageUrl);
				if (frontCoverBitmap == null) {
					mainImgActionUrl = null;
					if(mainImageUrl == null){						
						frontCover.setImageResource(R.drawable.front_cover);
					}else{
						Glide.with(FrontCoverActivity.this).load(mainImageUrl).into(frontCover);
					}
				} else {
					frontCover.setImageBitmap(frontCoverBitmap);
				}
				break;
			case EMPTY_UPDATE_SPLASH_IMAGE:
				Glide.with(FrontCoverActivity.this).load(R.drawable.front_cover).into(frontCover);
				break;
			case 0: {
				// Each tick lowers stayTime, clamped at 0. At 0 MainActivity opens and the splash
				// closes; otherwise the label updates and the next tick is posted 1200 ms later.
				// For example, starting at 4 with a 1200 ms first delay, ticks at 1.2, 2.4 and 3.6
				// s show 3, 2 and 1, and the tick at 4.8 s opens MainActivity.
				stayTime--;
				if(stayTime < 0){
					stayTime = 0;
				}
				if (stayTime == 0) {
					UIUtils.gotoActivity(MainActivity.class);
					finish();
				} else {
					secondTV.setText(stayTime + secondStr);
					handler.sendEmptyMessageDelayed(0, SUB_ONE_MILL_SCONDES);
				}
			}
				break;
			}
		}
	};

	private void updateStartSplashImage() {
		UpdateStartImageNet updateStartImgNet = new UpdateStartImageNet();
		NetSourceListener<StartImageInfo> listener = new NetSourceListener<StartImageInfo>() {
			@Override
			public void sendMessage(int requestCode,
					StartImageInfo startImageInfo) {
				// A missing response or download URL leaves the stored URLs untouched and shows
				// the bundled cover.
				if(startImageInfo == null || startImageInfo.getMainImageDownloadUrl() == null){
					if(handler != null){						
						handler.sendEmptyMessage(EMPTY_UPDATE_SPLASH_IMAGE);
					}
					return;
				}
				String tempMainImageUrl = startImageInfo.getMainImageDownloadUrl();
				String actionUrl = startImageInfo.getActionUrl();
				String preUrl =  DataStoreUtils.readLocalInfo("m_img_url");
				String preActionUrl =  DataStoreUtils.readLocalInfo("m_img_a_url");
				JLog.d("MainImg", "updateStartImage mainImageUrl = "+tempMainImageUrl+", actionUrl = "+actionUrl);
				// Both the image URL and the action URL must match the stored pair for the cached
				// file to be reused; any change counts as a new image.
				if (preUrl.equals(tempMainImageUrl) && preActionUrl.equals(actionUrl)) {
					JLog.d("MainImg", "preUrl == imageUrl and preActionUrl ==actionUrl");
					if(handler!=null){
						handler.sendEmptyMessage(NOT_UPDATE_SPLASH_IMAGE);
					}
				} else {
					// The old image's cache file is deleted, and the new URLs and end time are
					// stored before the fields change, so the next start reads the new pair.
					String preStartName = FileUtils.getImageCacheFileName(preUrl);
					FileUtils.deleteFile(preStartName);
					DataStoreUtils.saveLocalInfo("m_img_url",tempMainImageUrl);
					DataStoreUtils.saveLocalInfo("m_img_a_url",actionUrl);
					DataStoreUtils.saveLocalInfo("end_time",startImageInfo.getEndTime());
					BitmapMgr.loadImageByUrl(tempMainImageUrl);
					mainImageUrl = tempMainImageUrl;
					mainImgActionUrl = actionUrl;
					if(handler!=null){
						handler.sendEmptyMessage(UPDATE_SPLASH_IMAGE);
					}
				}
			}
		};
		updateStartImgNet.setListener(listener);
		updateStartImgNet.doRequest();
	}

	private void preLoadImage() {
		// The parserCacheData override receives a key and its cached text. For both home keys, the
		// JSON is parsed as GameTypeData and each item image is loaded synchronously into the
		// bitmap cache.
		AbstractCache filecache = new AbstractCache() {
			@Override
			protected void parserCacheData(String key, String data) {
				if (key.equals("home_notice")) {
					boolean isR = TextUtils.isEmpty(data);
					// A parse failure, a null item list or a failed load falls into the empty
					// catch, so a bad cache entry only skips preloading.
					try {
						if (!isR) {
							GameTypeData cacheData = JSON.parseObject(data,
									GameTypeData.class);

							ArrayList<GameListItemBean> items = cacheData.items;
							for (GameListItemBean bean : items) {
								if (bean != null) {
									BitmapMgr
											.loadBitmapToCacheSync(bean.itemImg,false);
								}
							}
						}

					} catch (Exception e) {
					}

				} else if (key.equals("home_recommand")) {
					if (!TextUtils.isEmpty(data)) {
						try {
							GameTypeData cacheData = JSON.parseObject(data,
									GameTypeData.class);
							ArrayList<GameListItemBean> items = cacheData.items;
							for (GameListItemBean bean : items) {
								if (bean != null) {

									BitmapMgr
											.loadBitmapToCacheSync(bean.itemImg,false);
								}
							}
						} catch (Exception e) {
						}
					}
				}

			}
		};
		filecache.readCache("home_notice");
		filecache.readCache("home_recommand");

	}
}
