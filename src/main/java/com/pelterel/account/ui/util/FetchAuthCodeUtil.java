package com.pelterel.account.ui.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.pelterel.account.net.GetAuthCodeNetSrc;
import com.pelterel.account.sms.SMSContentObserver;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.NetSourceListener;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.permission.PermissionUtil;
import com.cytabex.ppc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the server for an auth code sent to a phone by SMS, then counts down on the fetch button
 * until another may be asked for; a refused request frees the button at once. With the SMS
 * permission, the code of the SMS that arrives is put into the auth code field.
 */
public class FetchAuthCodeUtil {

	private static final int COUNT_DOWN_SECONDS = 60;
	private static final Pattern AUTH_CODE = Pattern.compile("\\d{4,6}");

	private Activity activity;
	private Button fetchCodeBtn;
	private EditText authCodeET;
	private CharSequence fetchCodeText;
	private GetAuthCodeNetSrc netSrc;
	private SMSContentObserver smsObserver;
	private int secondsLeft;
	private Handler handler = new Handler();

	private Runnable countDown = new Runnable() {

		@Override
		public void run() {
			if (secondsLeft > 0) {
				fetchCodeBtn.setText(activity.getString(R.string.jolo_fetch_code_countdown, secondsLeft));
				secondsLeft--;
				handler.postDelayed(this, 1000);
			} else {
				stopCountDown();
			}
		}
	};

	public FetchAuthCodeUtil(Activity activity, Button fetchCodeBtn, EditText authCodeET) {
		this.activity = activity;
		this.fetchCodeBtn = fetchCodeBtn;
		this.authCodeET = authCodeET;
		fetchCodeText = fetchCodeBtn.getText();
		netSrc = new GetAuthCodeNetSrc();
		netSrc.setListener(new NetSourceListener<AbstractNetData>() {

			@Override
			public void sendMessage(final int what, final AbstractNetData data) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						onResult(what, data);
					}
				});
			}
		});
	}

	/**
	 * @param authCodeType JoloAccountConstants.AUTH_TYPE_*
	 */
	public void fetchAuthCode(int authCodeType, String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.jolo_input_phone);
		} else if (secondsLeft == 0) {
			netSrc.getAuthCode(authCodeType, phone);
			fetchCodeBtn.setEnabled(false);
			secondsLeft = COUNT_DOWN_SECONDS;
			countDown.run();
			watchSms();
		}
	}

	public void free() {
		handler.removeCallbacks(countDown);
		netSrc.setListener(null);
		if (smsObserver != null) {
			activity.getContentResolver().unregisterContentObserver(smsObserver);
			SMSContentObserver.setListener(null);
			smsObserver = null;
		}
		activity = null;
	}

	private void onResult(int what, AbstractNetData data) {
		if (activity == null) {
			return;
		}
		if (what == NetSourceListener.WHAT_SUCCESS && data.reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
			ToastUtils.showToast(R.string.jolo_auth_code_sent);
		} else {
			if (data != null && !TextUtils.isEmpty(data.responseMsg)) {
				ToastUtils.showToast(data.responseMsg);
			} else {
				ToastUtils.showToast(R.string.toast_net_error);
			}
			stopCountDown();
		}
	}

	private void stopCountDown() {
		handler.removeCallbacks(countDown);
		secondsLeft = 0;
		fetchCodeBtn.setText(fetchCodeText);
		fetchCodeBtn.setEnabled(true);
	}

	private void watchSms() {
		if (smsObserver == null && (Build.VERSION.SDK_INT < 23 || PermissionUtil.getSMSPermission(activity))) {
			smsObserver = new SMSContentObserver(handler);
			SMSContentObserver.setListener(new SMSContentObserver.SMSReceiverListener() {

				@Override
				public void onSmsReceiverListener() {
					readAuthCode();
				}
			});
			activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		}
	}

	/**
	 * Takes the code from the newest SMS in the inbox.
	 */
	private void readAuthCode() {
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Matcher matcher = AUTH_CODE.matcher(cursor.getString(0));
				if (matcher.find()) {
					authCodeET.setText(matcher.group());
				}
			}
			cursor.close();
		}
	}
}
