/*
 * Signs a user in with a username and password. doLogin checks both lengths locally, shows a
 * waiting dialog and hands the credentials to LoginDataManager. Its answer comes back through
 * onBack, which routes it to onSuccess or onFailed and then dismisses the dialog. A successful
 * login stores the user, broadcasts a state change and returns RESULT_OK. Completing registration
 * from this screen ends it the same way.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.account.AccountHelper;
import com.prinorio.beans.UserBean;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;
import com.prinorio.ui.actionBar.ActionBarNoTabActivity;
import com.prinorio.ui.datamgr.LoginDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

public class LoginActivity extends ActionBarNoTabActivity {
	private static final int REQUEST_CODE_REGISTER = 100;
	private static final String WAITING_DIALOG = "dialog_waiting";
	/**
	 * Minimum lengths checked before any request is made. Shorter input is rejected with a toast
	 * and a statistics event.
	 */
	public static final int USERNAME_MIN_LEN = 6;
	public static final int PASSWORD_MIN_LEN = 6;

	private EditText username;
	private EditText password;

	private LoginDataManager loginDataManager = null;
	
	/**
	 * Only response code 200 with a non-null user counts as logged in. Codes other than the three
	 * handled here produce no message at all.
	 */
	public void onSuccess(LoginData loginData){
		UserBean userBean;
		switch (loginData.reponseCode) {
		case 200: // success
			userBean = loginData.user;
			if(userBean != null){
				ToastUtils.showToast(R.string.login_toast_success);
				// The account is saved first, then "bc_login_state" is broadcast through the
				// application's current activity context, and the caller receives RESULT_OK.
				AccountHelper.saveUserInfo(loginData.user);
				MainApplication.curActivityContext.sendBroadcast(new Intent("bc_login_state"));
				setResult(RESULT_OK);
				finish();
			}else{
				ToastUtils.showToast(R.string.toast_unknow_error);
			}
			break;
		case 90030002: // user name does not exist
			ToastUtils.showToast(R.string.login_toast_uname_error);
			break;
		case 90030004: // wrong password
			ToastUtils.showToast(R.string.login_toast_pwd_error);
			break;
		}
	}
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch(what){
		case 100: // login response
			onSuccess((LoginData)obj);
			break;
		case 110:{ // data IO error
			onFailed();
			break;
		}
		}
		// Reached for every what value, so the waiting dialog shown by doLogin is closed on
		// success, on IO errors and on unhandled codes alike.
		dismissDialog(WAITING_DIALOG);
	}
	
	private void onFailed(){
		ToastUtils.showErrorToast(R.string.toast_net_error);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		setTitle(R.string.login_title);

		username = (EditText) findViewById(R.id.login_username_et);
		password = (EditText) findViewById(R.id.login_pwd_et);
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// An IME action button arrives with a null event and is only consumed. A hardware
				// Enter key event starts doLogin but is returned unconsumed.
				boolean consumed = false;
				if(event == null){
					consumed = true;
				}else{
					switch(event.getKeyCode()){
					case KeyEvent.KEYCODE_ENTER:
					{
						LoginActivity.this.doLogin(v);
					}
					break;
					}
				}
				return consumed;
			}
		});
	}

	public void onClear(View v) {
		username.setText("");
	}

	public void doLogin(View v) {
		// Input is not trimmed here, so spaces count toward the length: "abcde " passes the
		// six-character check.
		String uname = username.getText().toString();
		String pwd = password.getText().toString();
		if (uname.length() < USERNAME_MIN_LEN) {
			ToastUtils.showToast(R.string.login_toast_uname_input_error);
			// Each rejection is also recorded as a statistics user event, with one code for a
			// short username and another for a short password.
			StatisticsUtils.addUserEvent(new StatisticsUserEvent((short) 100, 90030011));
		} else if (pwd.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(R.string.login_toast_pwd_input_error);
			StatisticsUtils.addUserEvent(new StatisticsUserEvent((short) 100, 90030012));
		} else {
			// Created on the first attempt that passes validation and reused afterwards.
			if(loginDataManager == null) {
				loginDataManager = new LoginDataManager(this, (byte) 2);
			}
			String waitingText = getResources().getString(R.string.login_dlg_waiting);
			// The dialog is shown before the request starts and is dismissed only in onBack.
			showDialog(DialogUtils.createWaitingDialog(waitingText),WAITING_DIALOG);
			loginDataManager.doLogin(uname, pwd);
		}
	}

	public void findPwd(View v) {
		UIUtils.gotoActivity(FindPwdActivity.class);
	}

	public void doRegister(View v) {
		UIUtils.gotoActivityForResult(this, RegisterActivity.class,
				REQUEST_CODE_REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A completed registration also counts as logging in, so this screen ends with RESULT_OK
		// too. Other request codes and non-OK results leave it open.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REGISTER) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		// Only the network-settings dialog has a positive action on this screen.
		if("net_set_dlg".equals(tag)){
			DialogUtils.doNetSetDlgPositive();
		}
	}
}
