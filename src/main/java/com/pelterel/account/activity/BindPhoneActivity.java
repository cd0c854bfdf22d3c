package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.BindingPhoneBean;
import com.prinorio.beans.UserBean;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.bindingphone.BindingPhoneNetSource;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

/**
 * Binds a phone to the logged-in account with an auth code sent to it. Opened from the personal
 * page (bundle tag 1) or, without a bundle, from a game page where commenting needs a bound
 * phone, which also shows the real-name note.
 */
public class BindPhoneActivity extends ActionBarActivity implements View.OnClickListener {

	private EditText phoneET;
	private EditText authCodeET;
	private UserBean user;
	private String bindPhone;
	private BindingPhoneNetSource bindingPhoneNetSource;
	private FetchAuthCodeUtil fetchAuthCodeUtil;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		user = BaseApplication.getCurUser();
		setContentView(R.layout.jolo_activity_bindphone);
		setTitle(R.string.jolo_bind_phone_title);
		Bundle tBundle = getIntent().getBundleExtra("bundle");
		if (tBundle != null && tBundle.getInt("tag") == 1) {
			findViewById(R.id.real_name_verificate).setVisibility(View.GONE);
		}
		if (user == null) {
			finish();
		} else {
			phoneET = (EditText) findViewById(R.id.bindphone_et);
			authCodeET = (EditText) findViewById(R.id.auth_code_et);
			TextView userNameTV = (TextView) findViewById(R.id.username_tv);
			userNameTV.setText(getString(R.string.jolo_bind_username) + user.userName);
			Button bindBtn = (Button) findViewById(R.id.bindphone_btn);
			bindBtn.setText(R.string.jolo_bind);
			bindBtn.setOnClickListener(this);
			Button fetchCodeBtn = (Button) findViewById(R.id.fetch_code_btn);
			fetchCodeBtn.setOnClickListener(this);
			fetchAuthCodeUtil = new FetchAuthCodeUtil(this, fetchCodeBtn, authCodeET);
		}
	}

	@Override
	public void onClick(View v) {
		String phone = phoneET.getText().toString().trim();
		if (v.getId() == R.id.fetch_code_btn) {
			fetchAuthCodeUtil.fetchAuthCode(JoloAccountConstants.AUTH_TYPE_BIND_PHONE, phone);
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.jolo_input_phone);
		} else {
			String authCode = authCodeET.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtils.showToast(R.string.jolo_auth_code_none);
			} else {
				if (bindingPhoneNetSource == null) {
					bindingPhoneNetSource = new BindingPhoneNetSource(new NetSourceListener<BindingPhoneBean>() {

						@Override
						public void sendMessage(final int what, final BindingPhoneBean bean) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onBack(what, 0, 0, bean);
								}
							});
						}
					});
				}
				bindPhone = phone;
				bindingPhoneNetSource.bindPhone(phone, authCode);
				CustomWaitingDialog.showWaitDlg(this);
			}
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		if (what == NetSourceListener.WHAT_SUCCESS) {
			BindingPhoneBean result = (BindingPhoneBean) obj;
			if (result.reponseCode == 200) {
				user.setBindPhone(bindPhone);
				JoloAccoutUtil.updateCurUserInfo(user, 0, null);
				ToastUtils.showToast(R.string.jolo_bind_success);
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtils.showToast(result.responseMsg);
			}
		} else {
			ToastUtils.showToast(R.string.jolo_bind_failed);
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainApplication.isSupportHTCAccount() && HtcAccountUtil.getInstance(getApplicationContext()).htcAccountIsChanged()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		if (bindingPhoneNetSource != null) {
			bindingPhoneNetSource.setListener(null);
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public String getActivityName() {
		return BindPhoneActivity.class.getSimpleName();
	}
}
