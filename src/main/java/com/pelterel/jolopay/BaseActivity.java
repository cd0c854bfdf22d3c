package com.pelterel.jolopay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.pelterel.joloalipay.JoloAliPayListener;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.SLog;

import java.util.ArrayList;

/**
 * A pay screen: the order, the channels to pay it by, the views of the choice of channel and of
 * a card, and the check of an order with the pay server. The screen's layout holds the scroll
 * area "jolopay_info_area" for those views and the submit button "jolopay_pay_submit_ok".
 */
public abstract class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	/**
	 * 1000 * 24 * 60 * 60 ms: the channels are had from the server once a day.
	 */
	private static final long CHANNELS_UPDATE_TIME = 1000 * 24 * 60 * 60;

	protected Activity mCtx;
	protected LayoutInflater mInflater;
	protected Button mSubmitButton;
	protected ScrollView mScrollView;
	protected String mjoloorderString;
	protected String mjoloorderSign;
	/** the platform order id of the last order placed, which checkOrder asks about */
	protected String mJolopayorderid;
	protected OrderBean mOrder;
	protected JoloPayChannelAdapter mAdapter;
	protected Jolo_Alipay mAlipay;
	/** set when the WeChat H5 page has been opened */
	protected boolean isWeiXinH5Pay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUserData();
	}

	/**
	 * Subclasses read their order from the intent after this.
	 */
	protected void initUserData() {
		mCtx = this;
		mInflater = getLayoutInflater();
		mAlipay = new Jolo_Alipay(this, new JoloAliPayListener() {
			@Override
			public void payNotify(boolean isSuccess) {
				SLog.i(TAG, "alipay result(true: success,false: fail) = " + isSuccess);
				if (isSuccess) {
					checkOrder();
				}
			}
		}, false);
	}

	/**
	 * After setContentView: the title and the views that every pay view uses.
	 */
	protected void initTitleBottomView(String title) {
		setTitle(title);
		mSubmitButton = (Button) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_submit_ok"));
		mScrollView = (ScrollView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_info_area"));
	}

	/**
	 * The choice of channel ("jolopay_select") in the scroll area; it needs no submit.
	 */
	protected View gotoSelectView() {
		mSubmitButton.setVisibility(View.GONE);
		return showInfoView("jolopay_select");
	}

	/**
	 * The card view ("jolopay_card") in the scroll area, submitted by the submit button.
	 */
	protected View gotoCardView() {
		mSubmitButton.setVisibility(View.VISIBLE);
		return showInfoView("jolopay_card");
	}

	private View showInfoView(String layoutName) {
		View layout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, layoutName), null);
		mScrollView.removeAllViews();
		mScrollView.addView(layout);
		return layout;
	}

	/**
	 * Pays the order from the balance through channel.
	 */
	protected abstract void gotoGbao(String channel);

	/**
	 * The end of the screen: paid, with the order's result, or not.
	 */
	public abstract void onResultBack(boolean isSuccess, JoloOrderResult result);

	/**
	 * Shows or hides the goods panel ("jolopay_goods_area") of a screen whose layout has one.
	 */
	protected void showGoods(boolean isShow) {
		View goods = findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_goods_area"));
		if (goods != null) {
			goods.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The channels saved last time; when they are a day old or none, they are had from the server
	 * again and mAdapter gets them.
	 */
	protected ArrayList<String> getChannels() {
		ArrayList<String> lastchannels = CommonPreferences.getChannels(this);
		long lastTime = CommonPreferences.getChannelUpdateTime(this);
		if (System.currentTimeMillis() - lastTime > CHANNELS_UPDATE_TIME || lastchannels.size() == 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final ArrayList<String> channels = HttpConnect.getPayChannels(mOrder);
					mCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (channels != null) {
								CommonPreferences.saveChannels(mCtx, channels);
								CommonPreferences.saveChannelUpdateTime(mCtx, System.currentTimeMillis());
								if (mAdapter != null) {
									mAdapter.updateChannels(channels);
								}
							}
						}
					});
				}
			}).start();
		}
		return lastchannels;
	}

	/**
	 * Asks the pay server about mJolopayorderid: paid ends the screen with the result; every other
	 * answer is told to the user.
	 */
	protected void checkOrder() {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(mCtx,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting3"));
		CheckOrder.checkOrder(mOrder, mJolopayorderid, new CheckOrder.onCheckOrder() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(JoloOrderResult result) {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paysuccess"));
				onResultBack(true, result);
			}

			@Override
			public void onPaying() {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paying"));
			}

			@Override
			public void onOrderNotExits() {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error1"));
			}

			@Override
			public void onFail(JoloOrderResult result) {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_payfail"));
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		});
	}

	/**
	 * The server refused the order.
	 */
	protected void showOrderError(int error) {
		SLog.e(TAG, "order refused, code = " + error);
		DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error1"));
	}

	protected void showNetError() {
		DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error0"));
	}
}
