/*
 * Runs the pay or recharge screen for an order passed in the launching intent's extras, with the
 * intent action choosing the starting screen. Screens are swapped by inflating a layout into one
 * ScrollView, and viewType records the current screen so that back navigation can step out of it.
 * Network calls run on worker threads behind progress dialogs and post their results back with
 * runOnUiThread. A recharge stores the returned order id in mJolopayorderid, and checkOrder then
 * polls its status through checkOrderHandler every 4 seconds until a final answer or the timeout.
 * Success or cancel ends in onResultBack, which sets the activity result and finishes.
 */
package com.pelterel.jolopay;

import static com.pelterel.jolopay.utils.AndroidUtils.getDrawableResIDByName;
import static com.pelterel.jolopay.utils.AndroidUtils.getIdResIDByName;
import static com.pelterel.jolopay.utils.AndroidUtils.getLayoutResIDByName;
import static com.pelterel.jolopay.utils.AndroidUtils.getStringResIDByName;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelterel.joloalipay.JoloAliPayListener;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.BitmapMgr;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.req.GetPayAccountResp;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;

/**
 * 支付/充值主界面
 */
public class JoloPayMainActivity extends Activity {
	private final static String TAG = "JoloPayMainActivity";
	private Activity mCtx;
	private LayoutInflater mInflater = null;
	/**
	 * Set by initPayView and each goto* method before it swaps the content. onBackPressed sends
	 * any value from 2 to 4 back to the selection screen, and getGBao redraws the pay view only
	 * while this is still 0.
	 */
	private int viewType = 1; //当前view类型：0：支付界面  1:选择充值方式的界面   2：点卡支付界面  3：支付宝界面  4：银联界面
	private Button mSubmitButton = null;
	private TextView mTip;
	/**
	 * 86,400,000 ms. getChannels refetches the channel list once the cached list is older than
	 * this, or when the cache is empty.
	 */
	private static final long CHANNELS_UPDATE_TIME = 1000 * 24 * 60 * 60; // 渠道更新时间,1天获取一次
	private String mAction; // 对应 AndroidManifest 的Activity中的intent-filter
	private ScrollView mScrollView = null;
	private String mjoloorderSign;
	private String mjoloorderString;
	/**
	 * Reset to null before each recharge request and filled from its response; checkOrder sends
	 * this id to the server when it asks for the order status.
	 */
	private String mJolopayorderid = null;
	private OrderBean mOrder;
	private JoloPayChannelAdapter mGvAdapter;
	private Jolo_Alipay mAlipay = null;
	/**
	 * Kept in hundredths like mOrder.amount and divided by 100 for display. The value is written
	 * on getGBao's worker thread and then read by initPayView on the UI thread.
	 */
	private int mGBao = 0; //话费点
	private String mgameiconurl; // 游戏图标的url
	/**
	 * Base message code 4096. The four status codes follow it as 4097 to 4100, and
	 * checkOrderHandler switches on all five.
	 */
	private static final int MSG_CHECKORDER_BEGIN = 4*1024;
	private static final int MSG_CHECKORDER_ORDERNOTEXIST = MSG_CHECKORDER_BEGIN+1;
	private static final int MSG_CHECKORDER_PAYSUCCESS = MSG_CHECKORDER_BEGIN+2;
	private static final int MSG_CHECKORDER_PAYING = MSG_CHECKORDER_BEGIN+3;
	private static final int MSG_CHECKORDER_PAYFAIL = MSG_CHECKORDER_BEGIN+4;
	/**
	 * 240,000 ms, counted from lastchecktime, which is set at the start of a polling run.
	 */
	private static final long CHECKORDER_TIMEOUT = 4*60*1000; //查询账单的轮询超时时间
	/**
	 * Amounts in hundredths. Each is written by its screen's listeners and read when the submit
	 * button is clicked.
	 */
	int cardamount = 0;
	int alipayamout = 0;
	int visaamout = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts, ids and strings are looked up by name through AndroidUtils rather than through
		// generated R constants.
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_main"));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Must run before any goto* call, because the goto* methods read mAction and mOrder from
        // here and mInflater and mScrollView from initTitleBottomView.
        initUserData();
		initTitleBottomView();		
		if("com.pelterel.jolopay.action.PLPAY".equals(mAction) || "com.pelterel.jolopay.action.CPPAY".equals(mAction)){ //支付
			gotoPayView();
		}else if("com.pelterel.jolopay.action.PLRECHARGE".equals(mAction) || "com.pelterel.jolopay.action.CPRECHARGE".equals(mAction)){ //充值
			gotoSelectView();
		}else{
			Log.e(TAG, "action 错误，请输入正确的action");
			gotoSelectView();
		}	
	}

	@Override
	protected void onDestroy() {
		// Dismisses the polling dialog so it does not outlive the window. Pending checkOrder
		// callbacks and messages are dropped, and later results are ignored.
		mDestroyed = true;
		checkOrderHandler.removeCallbacksAndMessages(null);
		// Also resets lastchecktime to 0.
		hideCheckOrderDlg();
		super.onDestroy();
	}

	/**
	 * 返回键 如果是点卡支付界面，返回到选择支付方式的界面 如果是选择支付方式界面，直接返回调用支付的界面
	 */
	@Override
	public void onBackPressed() {
		// The card screen (2), the Alipay screen (3) and the gotoVisa screen (4) all return to
		// channel selection.
		if (viewType >= 2) {
			gotoSelectView();
		} else if (viewType == 1) {
			// In a pay flow, backing out of selection returns to the pay view, which also fetches
			// the balance again through getGBao.
			if ("com.pelterel.jolopay.action.PLPAY".equals(mAction) || "com.pelterel.jolopay.action.CPPAY".equals(mAction))
			{
				gotoPayView();		
			}
			else
			{
				//充值时,选择支付方式界面返回,视为取消支付
				onResultBack(false,null);
			}
				
		}else if(viewType == 0)
		{
			onResultBack(false,null);
		}
	}

	@Override
	public void finish() {
		/** 这里可以自定义activity退出时的动画效果 **/
		super.finish();
	}

	private void initUserData() {
		mCtx = this;
		Intent intent = getIntent();
		mjoloorderString = intent.getStringExtra("jolosdk_req_order");
		mjoloorderSign = intent.getStringExtra("jolosdk_req_sign");
		mgameiconurl = intent.getStringExtra("jolosdk_req_gameicon");
		mAction = intent.getAction();
		SLog.d(TAG, "mjoloorderString = " + mjoloorderString);
		SLog.d(TAG, "mjoloorderSign = " + mjoloorderSign);
		SLog.d(TAG, "mAction = " + mAction);

		// The parsed order feeds mOrder, and every HttpConnect call in this class takes mOrder.
		JoloPayJoloOrder joloOrder = new JoloPayJoloOrder(mjoloorderString);
		mOrder = new OrderBean(joloOrder, ClientInfo.getInstance(this));
		// The listener starts polling only on success; a failed payment leads to no further action
		// here.
		mAlipay = new Jolo_Alipay(this, new JoloAliPayListener() {
			@Override
			public void payNotify(boolean isSuccess) {
				SLog.i(TAG, "alipay result(true: success,false: fail) = " + isSuccess);
				if(isSuccess)
				{
					checkOrder();
				}
			}
		}, false);
		
	}

	private void initTitleBottomView() {
		mInflater = getLayoutInflater();
		// These views belong to jolopay_main outside the scroll area, so they survive screen
		// swaps. Each screen that shows mSubmitButton gives it a new click listener.
		mSubmitButton = (Button) findViewById(getIdResIDByName(mCtx, "jolopay_pay_submit_ok"));
		mTip = (TextView) findViewById(getIdResIDByName(mCtx,"jolopay_bao_tip"));
		mScrollView = (ScrollView) findViewById(getIdResIDByName(mCtx, "jolopay_info_area"));
	}

	private void gotoPayView() {
		// The pay view is first drawn with the current mGBao, and getGBao redraws it once the
		// balance has been fetched.
		initPayView();
		getGBao();
	}
	
	private void initPayView() {
		setBottomVisible(false,false);
		viewType = 0;
		View selectLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_pay"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(selectLayout);
		// Activity-level findViewById finds these views only because the inflated layout was just
		// added to the window's hierarchy.
		ImageView iconIV = (ImageView) findViewById(getIdResIDByName(mCtx,"jolopay_pay_game_icon"));
		BitmapMgr.loadBitmap(mCtx, iconIV, mgameiconurl,getDrawableResIDByName(mCtx, "jolopay_icon"));
		Button rechargeBtn = (Button) findViewById(getIdResIDByName(mCtx,"jolopay_recharge_bt"));
		rechargeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gotoSelectView();
			}
		});
		Button payBtn = (Button) findViewById(getIdResIDByName(mCtx,"jolopay_pay_bt"));
		payBtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				SLog.d("test","支付按钮点击OK mOrder.amount = "+mOrder.amount);
				paybyGBao(JoloPayChannel.GBAO,mOrder.amount);
			
			}
		});
		TextView notenouchTV = (TextView) findViewById(getIdResIDByName(mCtx, "jolopay_pay_bao_notenouch_tip"));
		TextView productTV = (TextView) findViewById(getIdResIDByName(mCtx, "jolopay_pay_goods_tv"));
		productTV.setText(mOrder.productname);
		TextView priceTV = (TextView) findViewById(getIdResIDByName(mCtx, "jolopay_pay_price_tv"));
		// Integer division drops the hundredths, so an amount of 1250 is passed to the format as
		// 12.
		priceTV.setText(getString(getStringResIDByName(mCtx, "jolopay_price_value_2"), mOrder.amount / 100));
		TextView pBaoTV = (TextView) findViewById(getIdResIDByName(mCtx, "jolopay_bao_value"));
		pBaoTV.setText(getString(getStringResIDByName(mCtx, "jolopay_price_value_2"), mGBao / 100));
		// Pay is offered only when the balance is positive and covers the price. For example, a
		// balance of 500 against a price of 300 shows Pay, while a balance of 0 shows Recharge
		// even for a price of 0.
		if((mGBao-mOrder.amount >=0) && (mGBao >0))
		{
			rechargeBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			notenouchTV.setVisibility(View.GONE);
		}
		else
		{
			rechargeBtn.setVisibility(View.VISIBLE);
			payBtn.setVisibility(View.GONE);
			notenouchTV.setVisibility(View.VISIBLE);
		}	
	}
	
	private void gotoSelectView() {
		setBottomVisible(false,true);
		viewType = 1;
		View selectLayout = mInflater.inflate(getLayoutResIDByName(mCtx, "jolopay_select"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(selectLayout);
		FixGridView mGv = (FixGridView) selectLayout.findViewById(getIdResIDByName(mCtx, "jolopay_type_gv"));
		// getChannels is evaluated before mGvAdapter is assigned, but its refresh callback runs
		// later on the UI thread, so by then it finds the new adapter.
		mGvAdapter = new JoloPayChannelAdapter(this, getChannels());
		mGv.setAdapter(mGvAdapter);
		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item is the channel code string, which is passed on to the chosen
				// screen and then to the recharge request.
				final String channel = (String) ((Adapter) parent.getAdapter()).getItem(position);
				// The item id is compared to drawable resource ids, so the adapter must return
				// each channel icon's drawable id from getItemId. The Alipay QR-code channel shares
				// the Alipay icon but has no flow here.
				if (id == getDrawableResIDByName(mCtx, "jolopay_channel_alipay") && JoloPayChannel.isAlipay(channel)) {
					SLog.d(TAG, "goto alipay");
					gotoAlipay(channel);
				} else if (id == getDrawableResIDByName(mCtx, "jolopay_channel_szx")) {
					SLog.d(TAG, "goto szx");
					gotoCardView(channel);
				} else if (id == getDrawableResIDByName(mCtx, "jolopay_channel_unicom")) {
					SLog.d(TAG, "goto unicom");
					gotoCardView(channel);
				} else if (id == getDrawableResIDByName(mCtx, "jolopay_channel_telecom")) {
					SLog.d(TAG, "goto dianxin");
					gotoCardView(channel);
				} else if (id == getDrawableResIDByName(mCtx, "jolopay_channel_qq")) {
					SLog.d(TAG, "goto QQ pay");
	
				} else if (id == getDrawableResIDByName(mCtx, "jolopay_channel_visa")) {
					SLog.d(TAG, "goto visa pay");
					gotoVisa(channel);
				}
			}
		});
		mGv.setVisibility(View.VISIBLE);
	
	}

	private void gotoCardView(final String channel) {
		setBottomVisible(true,false);
		viewType = 2;
		// The starting amount comes from AndroidUtils.getCardPayPrice, based on the action, the
		// order amount and the balance.
		cardamount = AndroidUtils.getCardPayPrice(mAction, mOrder.amount, mGBao, channel);
		View cardLayout = mInflater.inflate(getLayoutResIDByName(mCtx, "jolopay_card"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(cardLayout);
		TextView mCardTypeTV = (TextView) cardLayout.findViewById(getIdResIDByName(mCtx, "jolopay_card_type_tv"));
		TextView mNoteTV = (TextView) cardLayout.findViewById(getIdResIDByName(mCtx, "jolopay_card_note"));
		// The Y_ and S_ codes of each carrier share the same labels here and the same price table
		// below.
		if (channel.equalsIgnoreCase(JoloPayChannel.Y_SZX)
				|| channel.equalsIgnoreCase(JoloPayChannel.S_SZX)) {
			mCardTypeTV.setText(getStringResIDByName(mCtx, "jolopay_card_szx"));
			mNoteTV.setText(getStringResIDByName(mCtx, "jolopay_note_szx"));
		} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_UNICOM)
				|| channel.equalsIgnoreCase(JoloPayChannel.S_UNICOM)) {
			mCardTypeTV.setText(getStringResIDByName(mCtx, "jolopay_card_unicom"));
			mNoteTV.setText(getStringResIDByName(mCtx, "jolopay_note_unicom"));
		} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_TELECOM)
				|| channel.equalsIgnoreCase(JoloPayChannel.S_TELECOM)) {
			mCardTypeTV.setText(getStringResIDByName(mCtx, "jolopay_card_telecom"));
			mNoteTV.setText(getStringResIDByName(mCtx, "jolopay_note_telecom"));
		}
	
		final String yuan = getString(getStringResIDByName(mCtx, "jolopay_amount_danwei"));
		final TextView mCardValueTV = (TextView) findViewById(getIdResIDByName(mCtx, "jolopay_card_price_tv"));
		mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
		Button mSelectBtn = (Button) findViewById(getIdResIDByName(mCtx, "jolopay_card_select"));
		final EditText mCardnoET = (EditText) cardLayout.findViewById(getIdResIDByName(mCtx, "jolopay_edittext_no"));
		final ImageView mCardnoClearBtn = (ImageView) cardLayout.findViewById(getIdResIDByName(mCtx,"jolopay_edittext_no_clear"));
		final EditText mCardsnET = (EditText) cardLayout.findViewById(getIdResIDByName(mCtx, "jolopay_edittext_sn"));
		final ImageView mCardsnClearBtn = (ImageView) cardLayout.findViewById(getIdResIDByName(mCtx,"jolopay_edittext_sn_clear"));
		mSelectBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SLog.d(TAG, "which = " + which);
						if (channel.equalsIgnoreCase(JoloPayChannel.Y_SZX)
								|| channel.equalsIgnoreCase(JoloPayChannel.S_SZX)) {
							// which is the index of the tapped dialog item and is used directly to
							// index the carrier's price table. The list built by createSelDialog
							// must therefore follow the same order as that table.
							cardamount = AndroidUtils.szxCard[which];
						} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_UNICOM)
								|| channel.equalsIgnoreCase(JoloPayChannel.S_UNICOM)) {
							cardamount = AndroidUtils.unicom[which];
						} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_TELECOM)
								|| channel.equalsIgnoreCase(JoloPayChannel.S_TELECOM)) {
							cardamount = AndroidUtils.telecom[which];
						}
						// 点卡选择金额后,选择点卡信息需要清空!!!!!
						mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
						mCardnoET.setText("");
						mCardsnET.setText("");
						dialog.dismiss();
					}
				};
				AlertDialog dialog = DialogHelper.createSelDialog(mCtx, listener, channel);
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		mCardnoClearBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCardnoET.setText("");
			}
		});
		// Returning false lets the EditText handle the touch itself, for focus and cursor
		// placement.
		mCardnoET.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		AndroidUtils.fillBankNumSpeace(mCardnoET, mCardnoClearBtn);
		mCardsnET.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mCardsnClearBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCardsnET.setText("");
			}
		});
		AndroidUtils.fillBankNumSpeace(mCardsnET, mCardsnClearBtn);
		// This replaces the listener that an earlier screen set on the shared submit button.
		mSubmitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String no = mCardnoET.getEditableText().toString();
				String pwd = mCardsnET.getEditableText().toString();
				SLog.d(TAG, "SubmitButton 111 click no = " + no);
				SLog.d(TAG, "SubmitButton 111 click sn length = " + pwd.length());
				if (AndroidUtils.isEmpty(no)) {
					DialogHelper.showToast(mCtx, getStringResIDByName(mCtx,"jolopay_toast_no_empty"));
				} else if (AndroidUtils.isEmpty(pwd)) {
					DialogHelper.showToast(mCtx,getStringResIDByName(mCtx, "jolopay_toast_pwd_empty"));
				} else {
					// Spaces are stripped before sending, so any spacing in the fields never
					// reaches the request.
					no = no.replaceAll(" ", "");
					pwd = pwd.replaceAll(" ", "");
					SLog.d(TAG, "SubmitButton 222 click no = " + no);
					SLog.d(TAG, "SubmitButton 222 click sn length = " + pwd.length());
					SLog.d(TAG, "cardamount = " + cardamount);

					// Sends cardamount as it stands at click time, which is either the initial
					// price or the last value picked in the dialog.
					rechargeByCard(channel, no, pwd, cardamount);
				}
			}
		});
	}

	private void gotoAlipay(final String channel) {
		setBottomVisible(true,false);
		// The initial amount is in hundredths and is shown in whole units. For example, 1999
		// appears as "19".
		alipayamout = AndroidUtils.getAlipayPrice(mAction, mOrder.amount,mGBao);
		viewType = 3;
		View cardLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_alipay"),null);
		mScrollView.removeAllViews();
		mScrollView.addView(cardLayout);
		final EditText mAlipayEt = (EditText) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_alipay_et_price"));
		mAlipayEt.setText(String.valueOf(alipayamout/100));
		FixGridView mGv = (FixGridView) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_alipay_gv"));
		final JoloPayAlipayAdapter alipayAdapter = new JoloPayAlipayAdapter(mCtx);
		mGv.setAdapter(alipayAdapter);
		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final JoloPayAlipayAdapter adapter = (JoloPayAlipayAdapter) parent.getAdapter();
				// Preset items are whole-unit integers. setText triggers afterTextChanged, which
				// converts the value back to hundredths.
				int price = (Integer)adapter.getItem(position);
				mAlipayEt.setText(String.valueOf(price));
				adapter.setSelectPos(position);
			}
		});
		mAlipayEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// For example, "30" becomes 3000. Empty or non-numeric text gives 0, which
					// makes the submit button show an input-error toast instead of recharging.
					alipayamout = Integer.valueOf(s.toString())*100;
				} catch (NumberFormatException e) {
					alipayamout = 0;
				}
			}
		});
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alipayamout != 0) {
					SLog.i(TAG, "alipayamout = " + alipayamout);
					rechargeByAlipay(channel, alipayamout);
				} else {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_alipay_input_error"));
				}
			}
		});

	}

	private void gotoVisa(final String channel) {
		setBottomVisible(true,false);
		// Reuses getAlipayPrice and the Alipay preset adapter for its starting amount and presets,
		// with the same unit conversion as gotoAlipay.
		visaamout = AndroidUtils.getAlipayPrice(mAction, mOrder.amount,mGBao);
		viewType = 4;
		View cardLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_visa"),null);
		mScrollView.removeAllViews();
		mScrollView.addView(cardLayout);
		final EditText mVisaEt = (EditText) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_visa_et_price"));
		mVisaEt.setText(String.valueOf(visaamout/100));
		FixGridView mGv = (FixGridView) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_visa_gv"));
		final JoloPayAlipayAdapter alipayAdapter = new JoloPayAlipayAdapter(mCtx);
		mGv.setAdapter(alipayAdapter);
		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final JoloPayAlipayAdapter adapter = (JoloPayAlipayAdapter) parent.getAdapter();
				int price = (Integer)adapter.getItem(position);
				mVisaEt.setText(String.valueOf(price));
				adapter.setSelectPos(position);
			}
		});
		mVisaEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					visaamout = Integer.valueOf(s.toString())*100;
				} catch (NumberFormatException e) {
					visaamout = 0;
				}
			}
		});
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (visaamout != 0) {
					SLog.i(TAG, "visaamout = " + visaamout);
					rechargeByVisa(channel, visaamout);
				} else {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_visa_input_error"));
				}
			}
		});
	}

	private void rechargeByVisa(final String channel,final int visaamout)
	{
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread may not touch views, so the dialog is shown on the UI thread.
				mCtx .runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.show();
					}
				});
				mJolopayorderid = null;
				// This channel sends no card number or password, only the amount.
				final RechargeResp resp = HttpConnect.recharge(mOrder,channel,mjoloorderString,null,null, visaamout);
				if (resp != null && resp.getResponseCode()==200) {
					// The channel trade number is handed to UPPayAssistEx.startPayByJAR. Its
					// outcome returns through onActivityResult as a "pay_result" extra, which may
					// start polling.
					final String tn = resp.getChannelTradeNumber();
					mJolopayorderid = resp.getJoloOrderId();
					SLog.i(TAG, "visaOrder = " + tn);
					SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
					mCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null, null, tn, "00");
							} catch (Exception e) {
								DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error4"));
							}
							dlg.dismiss();
						}
					});
				} else {
					mCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dlg.dismiss();
							DialogHelper.showToast(mCtx,AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error0"));
						}
					});
				}
			}
		}).start();
	}
	
	private void rechargeByAlipay(final String channel,final int alipayamout) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCtx .runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.show();
					}
				});
				mJolopayorderid = null;
				final RechargeResp resp = HttpConnect.recharge(mOrder,channel,mjoloorderString,null,null, alipayamout);
				if (resp != null && resp.getResponseCode()==200) {
					// The order string goes to mAlipay.pay. The result comes back through the
					// payNotify listener set in initUserData.
					final String alipayOrder = resp.getOrderString();
					mJolopayorderid = resp.getJoloOrderId();
					SLog.i(TAG, "alipayOrder = " + alipayOrder);
					SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
					mCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAlipay.pay(alipayOrder);
							dlg.dismiss();
						}
					});
				} else {
					mCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dlg.dismiss();
							DialogHelper.showToast(mCtx,AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error0"));
						}
					});
				}
			}
		}).start();
	}
	

	private ArrayList<String> getChannels() {
		long lastTime = CommonPreferences.getChannelUpdateTime(this);
		long curTime = System.currentTimeMillis();
		ArrayList<String> lastchannels = CommonPreferences.getChannels(this);
		SLog.i(TAG, "channels = " + lastchannels);
		// For example, a last update 25 hours ago, or an empty cache, triggers a background
		// refetch. Either way the cached list, possibly empty, is returned at once.
		if (((curTime - lastTime) > CHANNELS_UPDATE_TIME) || lastchannels.size()==0) {
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting1"));
			new Thread(new Runnable() {
				public void run() {
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							dlg.show();
						}
					});
					final ArrayList<String> channels = HttpConnect.getPayChannels(mOrder);
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							if (channels != null) {
								// The new list is cached, with a fresh timestamp, only when the
								// fetch succeeded and the adapter exists. A failed fetch leaves
								// the old timestamp in place, so the next visit tries again.
								if (mGvAdapter != null) {
									mGvAdapter.updateChannels(channels);
									CommonPreferences.saveChannels(mCtx, channels);
									CommonPreferences.saveChannelUpdateTime(mCtx, System.currentTimeMillis());
								}
							}
							dlg.dismiss();
						}
					});
				}
			}).start();
		}
		return lastchannels;
	}
		
	private void rechargeByCard(final String channel,final String cardno,final String cardpwd, final int cardamount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		new Thread(new Runnable() {
			public void run() {
				mCtx.runOnUiThread(new Runnable() {
					public void run() {
						dlg.show();
					}
				});
				mJolopayorderid = null;
				// The card number, password and amount are sent together. A 200 response means the
				// order was created, not yet paid.
				final RechargeResp resp = HttpConnect.recharge(mOrder,channel,mjoloorderString,cardno,cardpwd, cardamount);
				if (resp != null && resp.getResponseCode()==200) {
					mJolopayorderid = resp.getJoloOrderId();
					SLog.d(TAG, "mJolopayorderid = " + mJolopayorderid);
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							dlg.dismiss();
							// Polling starts only when the response carried an order id.
							if (mJolopayorderid != null) {							
								checkOrder();
							}
						}
					});
				} else {
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							dlg.dismiss();
							if (resp != null) {
								// Non-200 responses show the server's own message; a missing
								// response shows a generic error.
								DialogHelper.showToast(mCtx, resp.getResponseMsg());
							} else {
								DialogHelper.showToast(mCtx,getStringResIDByName(mCtx, "jolopay_toast_error0"));
							}
						}
					});
				}
			}
		}).start();
	}
	
	
	/** 使用话费点支付 */
	private void paybyGBao(final String channel,final int cardamount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		new Thread(new Runnable() {
			public void run() {
				mCtx.runOnUiThread(new Runnable() {
					public void run() {
						dlg.show();
					}
				});
				// Unlike the recharge paths, this call sends the order signature and needs no
				// polling. A 200 response already holds the signed order result and the new
				// balance, which are returned to the caller.
				final PayOrderResp resp = HttpConnect.getPayOrder(mOrder,channel,mjoloorderString,mjoloorderSign, cardamount);
				if (resp != null && resp.getResponseCode()==200) {
					int balance = resp.getBalance();
					String orderid = resp.getJoloOrderId();
					String orderStr = resp.getOrderString();
					String sign = resp.getSign();
					SLog.i(TAG, "balance = " + balance + ", orderid = " + orderid);
					SLog.i(TAG, "orderStr = " + orderStr);
					SLog.i(TAG, "sign = " + sign);
					final JoloOrderResult jOrderResult = new JoloOrderResult(orderStr,sign,balance);
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							dlg.dismiss();
							onResultBack(true, jOrderResult);
							DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paysuccess1"));
						}
					});
				} else {
					mCtx.runOnUiThread(new Runnable() {
						public void run() {
							dlg.dismiss();
							DialogHelper.showToast(mCtx,AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_payfail"));
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Built during field initialization on the main thread, so its messages and posted runnables
	 * run on the UI thread.
	 */
	private Handler checkOrderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {	
			// Once the activity is destroyed, replies from polls still in flight are ignored.
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case MSG_CHECKORDER_BEGIN:
			{
				// Set only at the first BEGIN of a run. hideCheckOrderDlg resets it to 0, so each
				// new run gets its own timeout window.
				if(lastchecktime == 0)
					lastchecktime = System.currentTimeMillis();
				SLog.d(TAG, "lastchecktime = "+lastchecktime);
				showCheckOrderDlg();
			}
				break;
			case MSG_CHECKORDER_ORDERNOTEXIST:
			{
				hideCheckOrderDlg();
				DialogHelper.showToast(mCtx,getStringResIDByName(mCtx, "jolopay_toast_error1"));
			}
				break;
				
			case MSG_CHECKORDER_PAYSUCCESS:
			{
				JoloOrderResult result = (JoloOrderResult) msg.obj;
				hideCheckOrderDlg();
				DialogHelper.showToast(mCtx, getStringResIDByName(mCtx, "jolopay_toast_paysuccess"));
				onResultBack(true, result);	
			}
				break;
			case MSG_CHECKORDER_PAYING:
				{
					long dtime = System.currentTimeMillis()-lastchecktime;
					SLog.d(TAG, "dtime = "+dtime);
					if(dtime < CHECKORDER_TIMEOUT)
					{
						// Polls again after 4 seconds; each poll sends BEGIN again, which keeps
						// the dialog up. For example, with a start at 0 s, a PAYING reply at 236 s
						// schedules another poll, and one at 241 s ends with the timeout toast.
						postDelayed(new Runnable() {
							public void run() {
								checkOrder();				
							}
						}, 4000);
					}
					else
					{
						//超时
						hideCheckOrderDlg();
						DialogHelper.showToast(mCtx,getStringResIDByName(mCtx, "jolopay_toast_paytimeout"));
					}
				}
				break;
			case MSG_CHECKORDER_PAYFAIL:
			{
				hideCheckOrderDlg();
				DialogHelper.showToast(mCtx,getStringResIDByName(mCtx, "jolopay_toast_payfail"));
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
		
	private void checkOrder() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// BEGIN is sent before the network call so the dialog and the timer start while
				// the request is pending.
				checkOrderHandler.sendEmptyMessage(MSG_CHECKORDER_BEGIN);
				CheckOrderResp resp = HttpConnect.checkPayOrder(mOrder, mJolopayorderid);
				JoloOrderResult jOrderResult = null;
				String error = null;
				if (resp != null) {
					SLog.d(TAG, "resultOrderString =" + resp.getOrderString());
					SLog.d(TAG, "resultSign = resp.getSign() = " + resp.getSign());
					SLog.d(TAG, "resultSign = resp.getResponseMsg() = " + resp.getResponseMsg());
					SLog.d(TAG, "resp.getResponseCode() = " + resp.getResponseCode());
					// Built for any response but used only in the success message.
					jOrderResult = new JoloOrderResult(resp.getOrderString(), resp.getSign(), resp.getBalance());
					error = resp.getResponseMsg();
				}
				if (resp != null && resp.getResponseCode()==200) { // 200,支付成功
					Message msg = checkOrderHandler.obtainMessage(MSG_CHECKORDER_PAYSUCCESS, jOrderResult);
					checkOrderHandler.sendMessage(msg);
				}
				else if(resp != null && resp.getResponseCode()==90110001)
				{
					// The handler maps this code to the order-not-found toast and ends polling.
					checkOrderHandler.sendEmptyMessage(MSG_CHECKORDER_ORDERNOTEXIST);
				}
				else if(resp != null && resp.getResponseCode()==90110002)
				{
					//continue checkorder
					checkOrderHandler.sendEmptyMessage(MSG_CHECKORDER_PAYING);
				}
				else if(resp != null && resp.getResponseCode()==90110003)
				{
					// The server message rides in obj, but the PAYFAIL branch shows a fixed toast
					// and does not read it.
					Message msg = checkOrderHandler.obtainMessage(MSG_CHECKORDER_PAYFAIL, error);
					checkOrderHandler.sendMessage(msg);
				}
				else
				{
					// A missing response or an unrecognized code is treated as still paying, so
					// network errors keep retrying until the timeout.
					checkOrderHandler.sendEmptyMessage(MSG_CHECKORDER_PAYING);
					SLog.e(TAG,"checkOrder has no response , check network!!!!");
					
				}
			}
		}).start();

	}

	/**
	 * 支付(包括充值)结果回调， 如果成功，返回订单结果、签名和话费点余额；
	 * 如果失败，返回取消。
	 */
	private void onResultBack(boolean isSuccess,JoloOrderResult result){
		if(isSuccess){
			Intent intent = new Intent();
			// The caller reads the signed order result, its signature and the balance from these
			// extras.
			intent.putExtra("jolosdk_resp_order", result.getOrderResult());
			intent.putExtra("jolosdk_resp_sign", result.getOrderRusultSign());
			intent.putExtra("jolosdk_resp_gbao", result.getGBao());
			mGBao = result.getGBao();
			this.setResult(RESULT_OK, intent);
		}else{
			Intent intent = new Intent();			
			this.setResult(RESULT_CANCELED, intent);
		}
		// finish returns the result set above to the launching activity.
		finish();
	}

	/**
	 * Created on first show and set to null when hidden, so the next polling run builds a fresh
	 * dialog.
	 */
	private ProgressDialog checkOrderDlg = null;
	private long lastchecktime = 0;
	private boolean mDestroyed = false;
	private void showCheckOrderDlg() {
		if(checkOrderDlg == null)
		{
			checkOrderDlg = DialogHelper.createProgressDialog(this,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting3"));
		}
		checkOrderDlg.show();
	}
	
	private void hideCheckOrderDlg()
	{
		// Resets the timer even when no dialog is showing, so the next BEGIN starts a new window.
		lastchecktime = 0;
		if(checkOrderDlg != null && checkOrderDlg.isShowing())
		{
			checkOrderDlg.dismiss();
			checkOrderDlg = null;
		}
	}
	
	private void setBottomVisible(boolean isSubmitVisible,boolean isTipVisible) {
		// GONE rather than INVISIBLE, so hidden parts take no space in the bottom bar.
		mSubmitButton.setVisibility(isSubmitVisible ? View.VISIBLE : View.GONE);
		mTip.setVisibility(isTipVisible ? View.VISIBLE : View.GONE);
	}
	
	private void getGBao() {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(mCtx,AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting0"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCtx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.show();
					}
				});
				GetPayAccountResp resp = HttpConnect.getAccount(mOrder);
				if (resp != null) {
					PayAccount account = resp.getPayAccount();
					if (account != null) {
						// The balance stays unchanged if the request or the account is missing.
						mGBao = account.getBalance();
					}
				}
				mCtx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The redraw is skipped if the user has already left the pay view, so an
						// open recharge screen is not replaced.
						if (viewType == 0) {
							initPayView();
						}
						dlg.dismiss();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles every request code. A cancelled payment screen may return no data, which is
		// ignored.
		if (data == null) {
			return;
		}
		if (data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			SLog.i(TAG, "str = " + str);
			// Only "success", compared ignoring case, starts polling; any other result does
			// nothing here.
			if (str.equalsIgnoreCase("success")) {
				checkOrder();
			}		
		}
		
	}

}
