/*
 * Lets the user buy the game ticket passed in the launching Intent through one of several payment
 * channels, then confirms the order with the server. initUserData builds joloOrder and the
 * inherited mOrder from the Intent's order string and ticket, and onResume fills the ticket views.
 * gotoSelectView lists the channels; a click rewrites the order amount and hands off to a
 * rechargeBy method or to the card form. Each path clears the inherited mJolopayorderid, calls
 * Recharge.recharge, and on success stores the new order id before opening the payment screen.
 * Once that id is set, onResume or the card callback runs CheckOrder through
 * setTicketBuyLinstener, and a confirmed order moves on to TicketCenterActivity.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bramelio.wechatpay.plugin.api.WechatPayPlugin;
import com.pelterel.jolopay.BaseActivity;
import com.pelterel.jolopay.JoloQRcodeActivity;
import com.pelterel.jolopay.RsaSign;
import com.pelterel.jolopay.WXH5Pay;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.Recharge;
import com.pelterel.jolopay.JoloOrderResult;
import com.pelterel.jolopay.JoloPayChannel;
import com.pelterel.jolopay.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.DialogHelper;
import com.pelterel.jolopay.JoloPayChannelAdapter;
import com.prinorio.beans.GameTicket;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class TicketBuyActivity extends BaseActivity {
	private static final String TAG = "TicketBuyActivity";

	public static final String KEY_BUNDLE = "key_bundle";
	private TextView realAmountTV, saleAmountTV;
	private TextView ticketNameTV,applyGameTV;
	private ImageView gameIconIV;
	/**
	 * Sale amount of the ticket; passed as the recharge amount on the Alipay, Visa, WeChat and
	 * card paths, and also copied into mOrder.amount.
	 */
	private int ticketAmount;
	private String ticketCode;

	/**
	 * Parsed from the Intent's order string; a channel click sets its amount and re-serializes it
	 * into mjoloorderString, which every recharge call sends.
	 */
	private JoloPayJoloOrder joloOrder;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jolopayrecharge_ticket_main);
		
		gameIconIV = (ImageView) findViewById(R.id.gameIcon_iv);
		realAmountTV = (TextView) findViewById(R.id.real_amount_tv);
		saleAmountTV = (TextView) findViewById(R.id.sale_amount_tv);
		applyGameTV = (TextView) findViewById(R.id.ticket_apply_game_tv);
		ticketNameTV = (TextView) findViewById(R.id.ticketname_tv);

		// gotoSelectView below builds a new adapter with the same arguments and attaches that one
		// to the channel list.
		mAdapter = new JoloPayChannelAdapter(this, getChannels(), JoloPayChannelAdapter.RECHARGE_PAY, 0, true);
		
		String title = getString(AndroidUtils.getStringResIDByName(mCtx, "volume_recharge_title"));
		initTitleBottomView(title);
		// The screen opens on the payment channel list.
		gotoSelectView();
	}

	@Override
	protected void initUserData() {
		super.initUserData();
		Intent intent = getIntent();
		mjoloorderString = intent.getStringExtra("recharge_req_order");
		// The order string comes with no signature, so the inherited sign field is set empty.
		mjoloorderSign = "";
		// The ticket comes from the KEY_BUNDLE extra; when it is absent, joloOrder and mOrder are
		// not built here.
		GameTicket ticketItem = (GameTicket) intent.getExtras().get(KEY_BUNDLE);
		if(ticketItem != null){
			ticketAmount = ticketItem.getSaleAmount();
			ticketCode = ticketItem.getTicketCode();

			joloOrder = new JoloPayJoloOrder(mjoloorderString);
			mOrder = new OrderBean(joloOrder, ClientInfo.getInstance(this));
			// Replaces whatever amount OrderBean took from the order string with the ticket's sale
			// amount.
			mOrder.amount = ticketAmount;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Reads the ticket again on every resume, so the views refresh and the order is checked
		// again when the user returns from a payment app or screen.
		GameTicket ticketBean = (GameTicket) intent.getExtras().get(KEY_BUNDLE);
		if(ticketBean != null){
			String gameIcon = intent.getStringExtra("ticket_bind_game_icon");
			// A missing or empty URL leaves the icon from the layout; the placeholder and the
			// error image are the same default drawable.
			if(gameIcon != null && ! gameIcon.isEmpty()){
				Picasso.with(this).load(gameIcon).placeholder(R.drawable.ticket_defulat_gameicon).error(R.drawable.ticket_defulat_gameicon).into(gameIconIV);
			}
			String applyGame  = intent.getStringExtra("ticket_apply_game");
			if(applyGame != null){
				applyGameTV.setText(getString(R.string.detail_applygame_title2, applyGame));
			}
			// The sale amount is shown without any surrounding text, because the channel click
			// parses this text back into a number.
			String saleAmount = CommonUtils.Integer2Float2String(ticketBean.getSaleAmount());
			saleAmountTV.setText(saleAmount);
			String realAmount = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
			realAmountTV.setText(getString(R.string.ticket_real_money,realAmount));
			ticketNameTV.setText(ticketBean.getTicketName());	
			setTicketBuyLinstener();
		}
	}

	/**
	 * Runs only when all three are set; mJolopayorderid stays null until a recharge reports
	 * success, so a resume before any payment checks nothing.
	 */
	private void setTicketBuyLinstener(){
		if ((mJolopayorderid != null) && (mOrder != null) && (ticketListener != null)){
			CheckOrder.checkOrder(mOrder, mJolopayorderid, ticketListener);			
		}
	}
	/**
	 * Only onSuccess acts: it opens TicketCenterActivity and closes this screen. Paying,
	 * not-found, failure and network-error results are ignored, so the user stays here.
	 */
	CheckOrder.onCheckOrder ticketListener = new CheckOrder.onCheckOrder() {

		@Override
		public void onStart() {
     		
		}

		@Override
		public void onSuccess(JoloOrderResult result) {
			Intent intent = new Intent(TicketBuyActivity.this, TicketCenterActivity.class);
			startActivity(intent);
			TicketBuyActivity.this.finish();
		}

		@Override
		public void onPaying() {

		}

		@Override
		public void onOrderNotExits() {

		}

		@Override
		public void onFail(JoloOrderResult result) {

		}

		@Override
		public void onNetError() {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SLog.i(TAG, "requestCode = " + requestCode);
		// A result with no Intent or no extras is only logged.
		if (data != null && data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			SLog.i(TAG, "visa str = " + str);
			// A "pay_result" extra equal to "success" in any letter case starts an order check.
			if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
				checkOrder();
			}
			
			String respCode = data.getExtras().getString("respCode");
			SLog.i(TAG, "weixin respCode = " + respCode);
			// A "respCode" of exactly "00" also starts a check; if both extras match, checkOrder
			// runs twice.
			if (!TextUtils.isEmpty(respCode) && respCode.equals("00")) {
				checkOrder();
			}
		}
	}

	@Override
	public void onResultBack(boolean isSuccess, JoloOrderResult result) {
		// On success the caller gets RESULT_OK with the result's gbao value under
		// "recharge_resp_gbao"; otherwise RESULT_CANCELED. The screen finishes in both cases.
		if (isSuccess) {
			
			Intent intent = new Intent();
			intent.putExtra("recharge_resp_gbao", result.getGBao());
			setResult(Activity.RESULT_OK, intent);
		} else {
			Intent intent = new Intent();
			setResult(Activity.RESULT_CANCELED, intent);
		}
		finish();
	}

	@Override
	protected View gotoSelectView() {
		// Hides the goods view before the base class builds the selection layout used below.
		showGoods(false);
		
		View selectLayout = super.gotoSelectView();

		mAdapter = new JoloPayChannelAdapter(this, getChannels(), JoloPayChannelAdapter.RECHARGE_PAY, 0, true);

		/* 数据显示视图 */
        ListView lv = (ListView) selectLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "pay_channel_lv"));
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) 
            {	
					// Turns the shown sale amount back into a number scaled by 100. For example,
					// the text "12.50" gives 12.5, then 1250.0, and the order gets the string
					// "1250.0". Text that is not a number throws NumberFormatException.
					Float amount = Float.valueOf(saleAmountTV.getText().toString())  ;
					float amountValue = amount*100;
			        joloOrder.setAmount(String.valueOf(amountValue));
			        // The order string is rebuilt before the dispatch below, so every recharge
			        // call sends the updated amount.
			        mjoloorderString = joloOrder.toJsonOrder();
			        
                // The branches are tried in order and the first whose test passes runs; an item
                // that matches none does nothing.
                JoloPayChannelAdapter.ViewItem ct = (JoloPayChannelAdapter.ViewItem) ((Adapter) parent.getAdapter()).getItem(position);
				if ( (ct.itemtype == 2)&&(JoloPayChannel.isAlipay(ct.channel)) ) {
					SLog.i(TAG, "goto alipay");
		        	rechargeByAlipay(ct.channel, ticketAmount,ticketCode);
		        }
		        else if( (ct.itemtype == 2)&&(JoloPayChannel.isMobileCard(ct.channel)) ) {
					SLog.i(TAG, "goto card pay");
		        	gotoCardView();
		        }
		        else if((ct.itemtype == 2)&&(JoloPayChannel.isVISA(ct.channel))){
		        	SLog.i(TAG, "goto visa pay");
		        	rechargeByVisa(ct.channel, ticketAmount,ticketCode);
		        }
		        else if((ct.itemtype == 2) && JoloPayChannel.isWeiXin(ct.channel)||JoloPayChannel.isWeiXinH5(ct.channel)){
		        	SLog.i(TAG, "goto weixin pay");	
		        	rechargeByWeixin(ct.channel, ticketAmount,ticketCode);
		        }
		        else if((ct.itemtype == 2) && JoloPayChannel.isAlipayQRcode(ct.channel)){
		        	// The QR code paths pass mOrder.amount, which initUserData set to the same
		        	// value as ticketAmount.
		        	rechargeByAlipayQRcode(ct.channel, mOrder.amount);	       
		        }
		        else if((ct.itemtype == 2) && JoloPayChannel.isWeixinQRcode(ct.channel)){
		        	rechargeByWeixinQRcode(ct.channel, mOrder.amount);	
		        }
		        
        }});
        lv.setVisibility(View.VISIBLE);
		
		// Callers get no view back; the list is already placed inside the layout from
		// super.gotoSelectView.
		return null;
	}

	/**
	 * Chosen card face value; 0 means none has been picked yet, and submit refuses it.
	 */
	int cardamount = 0;
	/**
	 * Channel code of the selected card type; the default matches the note set when the form
	 * opens.
	 */
	String cardChannel = "1_SZX";

	@SuppressLint("ClickableViewAccessibility") 
	@Override
	protected View gotoCardView() {

		super.gotoCardView();

		View cardLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_card"), null);
		// The card form replaces whatever the scroll view showed before.
		mScrollView.removeAllViews();
		mScrollView.addView(cardLayout);
		RadioGroup group = (RadioGroup) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "radio_card"));

		final TextView mNoteTV = (TextView) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_note"));
		mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio choice sets both the note text and cardChannel, which later selects
				// the value table and the channel sent to Recharge.
				if (checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_szx")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
					cardChannel = "1_SZX";
				} else if (checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_unicom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_unicom"));
					cardChannel = "1_UNICOM";
				} else if (checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_telecom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_telecom"));
					cardChannel = "1_TELECOM";
				}
			}
		});

		final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_amount_danwei"));
		// Looked up through the activity rather than cardLayout; this finds the view only because
		// cardLayout was already added to mScrollView above.
		final TextView mCardValueTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_price_tv"));

		/* 价格 */
		mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount) + yuan);

		/* 卡号 */
		final EditText mCardnoET = (EditText) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no"));
		final ImageView mCardnoClearBtn = (ImageView) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no_clear"));
		/* 密码 */
		final EditText mCardsnET = (EditText) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn"));
		final ImageView mCardsnClearBtn = (ImageView) cardLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn_clear"));

		mCardValueTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SLog.i(TAG, "which = " + which);
						if (cardChannel.equalsIgnoreCase("1_SZX")) {
							// which is the index of the chosen row and indexes the table for the
							// current card type; for example, which = 0 with "1_SZX" takes
							// szxCard[0].
							cardamount = AndroidUtils.szxCard[which];
						} else if (cardChannel.equalsIgnoreCase("1_UNICOM")) {
							cardamount = AndroidUtils.unicom[which];
						} else if (cardChannel.equalsIgnoreCase("1_TELECOM")) {
							cardamount = AndroidUtils.telecom[which];
						}
						mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount) + yuan);
						dialog.dismiss();
					}
				};

				// When the helper returns no dialog, the click does nothing.
				AlertDialog dialog = DialogHelper.createSelDialog(mCtx, listener, cardChannel);
				if (dialog != null){
					dialog.show();
				}
			}
		});

		mCardnoClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardnoET.setText("");
			}
		});

		// Returning false leaves the touch unconsumed, so the field still takes focus and input as
		// usual.
		mCardnoET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		AndroidUtils.fillBankNumSpeace(mCardnoET, mCardnoClearBtn);

		mCardsnET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		mCardsnClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardsnET.setText("");
			}
		});

		AndroidUtils.fillBankNumSpeace(mCardsnET, mCardsnClearBtn);

		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String no = mCardnoET.getEditableText().toString();
				String pwd = mCardsnET.getEditableText().toString();
				SLog.i(TAG, "SubmitButton 111 click no length = " + no.length());
				SLog.i(TAG, "SubmitButton 111 click sn length = " + pwd.length());
				// Checks run in order (face value, card number, password), and each failure shows
				// its own toast and stops.
				if (cardamount == 0) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_card_empty"));
					return;
				}
				if (AndroidUtils.isEmpty(no)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_no_empty"));
					return;
				}

				if (AndroidUtils.isEmpty(pwd)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_pwd_empty"));
					return;
				}

				// Spaces are removed only after the emptiness checks, so "1234 5678" is sent as
				// "12345678".
				no = no.replaceAll(" ", "");
				pwd = pwd.replaceAll(" ", "");
				SLog.i(TAG, "SubmitButton 222 click no length = " + no.length());
				SLog.i(TAG, "SubmitButton 222 click sn length = " + pwd.length());
				SLog.i(TAG, "cardamount = " + cardamount);
				// Cleared so that no id from an earlier attempt can be checked while this recharge
				// is pending.
				mJolopayorderid = null;
				Recharge.recharge(mOrder, cardChannel, mjoloorderString, no, pwd, cardamount, new Recharge.onRecharge() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFail(int error) {
						showOrderError(error);
					}
					@Override
					public void onSuccess(String channel, String jolopayorderid, String alipayOrder, String tn, String sign) {
						mJolopayorderid = jolopayorderid;
						// The card is charged inside the recharge call, so the order is checked as
						// soon as its id arrives instead of waiting for a resume.
						setTicketBuyLinstener();
					}
					@Override
					public void onNetError() {
						showNetError();
					}
				}, true);
			}
		});
		return null;
	}

	@Override
	protected void gotoGbao(String channel) {

	}
	
    private void rechargeByAlipay(String channel, int alipayamout,String ticketCode){
		 // The dialog is shown when the request starts and dismissed by each of the other three
		 // callbacks.
		 final ProgressDialog dlg = DialogHelper.createProgressDialog(this,  AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		 Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int error) {
				dlg.dismiss();
				showOrderError(error);
			}
			@Override
			public void onSuccess(String channel, String jolopayorderid,String alipayOrder,String tn, String sign) {
				mJolopayorderid = jolopayorderid;
				SLog.i(TAG, "mJolopayorderid = "+mJolopayorderid);
				SLog.i(TAG, "channel = "+channel);
				SLog.i(TAG, "alipayOrder = "+alipayOrder);
				// Alipay opens only when the server returned an order string; with none, only the
				// dialog is dismissed.
				if (alipayOrder != null)
					mAlipay.pay(alipayOrder);
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		// Cleared before the request so that a later resume does not check an id from an earlier
		// attempt.
		mJolopayorderid = null;		
        Recharge.recharge(mOrder, channel, mjoloorderString, null, null, alipayamout, listener, true);
	}
    private void rechargeByWeixin(String channel, int weixinamout,String ticketCode) {
    	ProgressDialog dlg = DialogHelper.createProgressDialog(this,  AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
    	Recharge.onRecharge listener = new Recharge.onRecharge() {
   			@Override
   			public void onStart() {
   				dlg.show();
   			}
   			@Override
   			public void onFail(int error) {
   				dlg.dismiss();
   				showOrderError(error);
   				
   			}
   			@Override
   			public void onSuccess(String channel, String jolopayorderid,String alipayOrder,String tn, String sign) {
   				mJolopayorderid = jolopayorderid;
   				SLog.i(TAG, "mJolopayorderid = "+mJolopayorderid);
   				
   				SLog.i(TAG, "channel = "+channel);
   				SLog.i(TAG, "alipayOrder = "+alipayOrder);
   				SLog.i(TAG, "tn = "+tn);
   				// For the H5 channel the returned order string is used only after its signature
   				// checks out.
   				if (JoloPayChannel.isWeiXinH5(channel))
   				{
   					// The string is checked against sign with the fixed key text. On failure the
   					// result is only logged, no payment starts, and the dialog is still dismissed
   					// below.
   					boolean bcheck = RsaSign.doCheck(alipayOrder, sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB");
   		            if (bcheck == true){
   		            	 SLog.i(TAG, "RSA验证通过");
   		            	WXH5Pay.pay(mCtx, alipayOrder);
   		    			// Sets the flag inherited from BaseActivity, recording that payment went
   		    			// through WXH5Pay.
   		    			isWeiXinH5Pay = true;
   		             }
   		            else{
   		            	SLog.i(TAG, "RSA验证失败");
   		            }  		           
   				}
   				else if (tn != null)
   				{
   					try{
			        	/*创建微信app对象*/
						WechatPayPlugin.getInstance().init(TicketBuyActivity.this);
						WechatPayPlugin.getInstance().setCallResultActivity(mCtx).pay(tn);
   					}catch (Exception e){
  			 			Log.e("hwn","msg:"+e.toString());
   					}
   				}
   				dlg.dismiss();
   			}
   			@Override
   			public void onNetError() {
   				dlg.dismiss();
   				showNetError();
   			}
   		};
   		mJolopayorderid = null;
   		Recharge.recharge(mOrder,channel,mjoloorderString,null,null,weixinamout,listener,true);
    }
    private void rechargeByAlipayQRcode(String channel, int alipayamout){
		ProgressDialog dlg = DialogHelper.createProgressDialog(this,  AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int error) {
				dlg.dismiss();
				showOrderError(error);
			}
			@Override
			public void onSuccess(String channel, String jolopayorderid,String alipayOrder,String tn, String sign) {
				mJolopayorderid = jolopayorderid;
				SLog.i(TAG, "mJolopayorderid = "+mJolopayorderid);
				SLog.i(TAG, "channel = "+channel);
				SLog.i(TAG, "alipayOrder = "+alipayOrder);
				// Tests the channel the server reported, not the one that was clicked; the QR
				// screen opens only for an Alipay QR code channel with a non-null order string.
				if (JoloPayChannel.isAlipayQRcode(channel))
				{
					if (alipayOrder != null)
					{
						// JoloQRcodeActivity receives the channel and the order string as extras.
						Intent intent = new Intent(TicketBuyActivity.this, JoloQRcodeActivity.class) ;
						intent.putExtra("channel",channel);
						intent.putExtra("orderString",alipayOrder);
						startActivity(intent);
					}
				}
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;		
		Recharge.recharge(mOrder, channel, mjoloorderString, null, null, alipayamout, listener, true);
    }
    
   
    private void rechargeByWeixinQRcode(String channel, int weixinamout){
		/* 充值 */
		ProgressDialog dlg = DialogHelper.createProgressDialog(this,  AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int error) {
				dlg.dismiss();
				showOrderError(error);
			}
			@Override
			public void onSuccess(String channel, String jolopayorderid,String alipayOrder,String tn, String sign) {
				mJolopayorderid = jolopayorderid;
				SLog.i(TAG, "mJolopayorderid = "+mJolopayorderid);
				
				SLog.i(TAG, "channel = "+channel);
				SLog.i(TAG, "alipayOrder = "+alipayOrder);
				SLog.i(TAG, "tn = "+tn);
				// Same hand-off as the Alipay QR path, but it requires the server to report a
				// WeChat QR code channel.
				if (JoloPayChannel.isWeixinQRcode(channel))
				{
					if (alipayOrder != null){
						Intent intent = new Intent(TicketBuyActivity.this, JoloQRcodeActivity.class) ;
						intent.putExtra("channel",channel);
						intent.putExtra("orderString",alipayOrder);
						startActivity(intent);
					}
						
				}
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;		
		Recharge.recharge(mOrder, channel, mjoloorderString, null, null, weixinamout, listener, true);
    }
    /**
     * 用Visa充值
     * 
     */
    private void rechargeByVisa(String channel, int visaamout,String ticketCode){

		ProgressDialog dlg = DialogHelper.createProgressDialog(this,  AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int error) {
				dlg.dismiss();
				showOrderError(error);
			}
			@Override
			public void onSuccess(String channel, String jolopayorderid,String alipayOrder,String tn, String sign) {
				mJolopayorderid = jolopayorderid;
				SLog.i(TAG, "mJolopayorderid = "+mJolopayorderid);
				SLog.i(TAG, "channel = "+channel);					
				SLog.i(TAG, "tn = "+tn);
				try {
					// Starts the UnionPay payment activity with the returned tn; if starting it
					// throws, a toast is shown and the dialog is still dismissed.
					UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null, null, tn, "00");
				} catch (Exception e) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error4"));
				}
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;		
		Recharge.recharge(mOrder, channel, mjoloorderString, null, null, visaamout, listener, true);
    }
}
