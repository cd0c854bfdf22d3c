/*
 * Registration screen that checks three things before sending anything: the device reports a SIM
 * identifier, the terms box is ticked, and the password has at least six characters. It then
 * passes the password to a lazily built RegisterDataManager and shows a waiting dialog. The reply
 * arrives through onBack, which routes code 100 to onSuccess and shows a network error for 110.
 * onSuccess saves the user and finishes with RESULT_OK only when the server answers 200 and
 * includes a user.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.account.AccountHelper;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;
import com.prinorio.ui.actionBar.ActionBarNoTabActivity;
import com.prinorio.ui.datamgr.RegisterDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.R;

public class RegisterActivity extends ActionBarNoTabActivity {
	/**
	 * Compared with the raw text length, so "abc12" (length 5) is rejected while six spaces would
	 * pass.
	 */
	private static final int PASSWORD_MIN_LEN = 6;
	private CheckBox checkBox = null;
	private EditText password = null;
	/**dlg tag*/
	private static final String WAITING_DIALOG = "dialog_waiting";
	/**
	 * Built on the first valid submit and reused afterwards, so repeated submits share one
	 * manager.
	 */
	private RegisterDataManager registerDataManager = null;

	public void onSuccess(RegisterData bean) {
		// Codes 90030003 and 90030111 both show the username-taken toast; any other non-200 code
		// shows the server's own message text.
		switch (bean.reponseCode) {
		case 200:
			UserBean user = bean.user;
			if (null != user) {
				AccountHelper.saveUserInfo(user);
				// Set before finish so the calling screen receives RESULT_OK.
				setResult(RESULT_OK);
				ToastUtils.showToast(R.string.register_toast_sucess);
				finish();
			} else {
				// no user
				ToastUtils.showToast(R.string.toast_unknow_error);
			}
			break;
		case 90030003:
			ToastUtils.showToast(R.string.register_toast_uname_exist);
			break;
		case 90030111:
			ToastUtils.showToast(R.string.register_toast_uname_exist);
			break;
		default:
			ToastUtils.showToast(bean.responseMsg);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle(R.string.register_title);
		checkBox = (CheckBox) findViewById(R.id.register_agree_checkbox);
		password = (EditText) findViewById(R.id.register_pwd_et);

		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			 
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// A null event comes from the soft keyboard action button rather than a hardware
				// key; it is consumed here without starting registration.
				if (event == null) {
					handled = true;
					return handled;
				}
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_ENTER:
					// handled stays false after Enter, so the key event still reaches the default
					// handling.
					doRegister(v);
					break;

				default:
					break;
				}
				return handled;
			}
		});
	}


	public void doRegister(View view) {
		// An IMSI of "unknown" blocks registration before the terms and password checks run.
		if ("unknown".equals(ClientInfo.getInstance().imsi)) {
			ToastUtils.showToast(R.string.register_no_sim);
		} else if (!checkBox.isChecked()) {
			ToastUtils.showToast(R.string.register_user_rule);
		} else {

			String pwd = password.getText().toString();
			if (pwd.length() < PASSWORD_MIN_LEN) {
				ToastUtils.showToast(R.string.register_toast_pwd_error);

				// Only a statistics event is recorded for the short password; no request is sent.
				StatisticsUtils.addUserEvent(new StatisticsUserEvent(
						(short) 101,
						90030012));
			} else {
				if (null == registerDataManager) {
					registerDataManager = new RegisterDataManager(this);
				}
				// The first argument is passed as null; only the password comes from the form.
				registerDataManager.doRegister(null, pwd);
				String msg = getString(R.string.dlg_waiting_tv);
				showDialog(DialogUtils.createWaitingDialog(msg), WAITING_DIALOG);
			}
		}
	}

	
	public void goLink(View view) {
		UIUtils.gotoActivity(ProtocolActivity.class);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object bean) {
		switch (what) {
		case 100:
			onSuccess((RegisterData) bean);
			break;
		case 110:
			ToastUtils.showErrorToast(R.string.toast_net_error);
			break;
		default:
			break;
		}
		// Runs after every callback, including unlisted codes, so the waiting dialog is closed
		// after any reply.
		dismissDialog(WAITING_DIALOG);
	}

	@Override
	protected void onDestroy() {
		// Also dismissed here in case the screen closes before a reply arrives.
		dismissDialog(WAITING_DIALOG);
		super.onDestroy();
	}
	
	 @Override
    public void doPositiveClick(String tag, Object bundle) {
    	if ("net_set_dlg".equals(tag)) {
			DialogUtils.doNetSetDlgPositive();
		}
    }
}
