/*
 * Changes the signed-in user's password. doModify validates the three fields in a fixed order.
 * Only if all pass does it show a waiting dialog and send the old and new passwords through
 * ModifyPwdDataManager. The result returns via onBack, which maps it to a toast, closes the screen
 * on success, and then dismisses the dialog.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.net.datasource.modifypwd.ModifyPwdData;
import com.prinorio.ui.actionBar.ActionBarNoTabActivity;
import com.prinorio.ui.datamgr.ModifyPwdDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;

public class ModifyPwdActivity extends ActionBarNoTabActivity{

	private static final String WAITING_DIALOG = "dialog_waiting";

	/**
	 * Applies to the old, new and confirmation fields alike.
	 */
	private static final int PASSWORD_MIN_LEN = 6;

	private EditText oldPwd = null;
	private EditText newPwd = null;
	private EditText confirmPwd = null;

	private ModifyPwdDataManager modifyPwdDataManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifpwd);
		setTitle(R.string.modifypwd_title);
		oldPwd = (EditText)findViewById(R.id.modifypwd_oldpwd_et);
		newPwd = (EditText)findViewById(R.id.modifypwd_newpwd_et);
		confirmPwd = (EditText)findViewById(R.id.modifypwd_confirm_et);
		confirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// An IME action button arrives with a null event and is only consumed. A hardware
				// Enter key event starts doModify but is returned unconsumed.
				boolean consumed = false;
				if(event == null){
					consumed = true;
				}else{
					switch(event.getKeyCode()){
					case KeyEvent.KEYCODE_ENTER:
					{
						ModifyPwdActivity.this.doModify(v);
					}
					break;
					}
				}
				return consumed;
			}
		});
	}

	public void doModify(View v){
		String oldS = oldPwd.getText().toString();
		String newS = newPwd.getText().toString();
		String confimS = confirmPwd.getText().toString();
		// Checks stop at the first failure: first the three lengths, then the new password must
		// differ from the old, then the confirmation must equal the new. Example: old "abcdef",
		// new "abcdefg", confirm "abcdefh" passes the length and same-as-old tests and fails on
		// the mismatch.
		if(oldS.length() < PASSWORD_MIN_LEN){
			ToastUtils.showToast(R.string.modifypwd_toast_oldpwd_error);
		}else if(newS.length() < PASSWORD_MIN_LEN){
			ToastUtils.showToast(R.string.modifypwd_toast_newpwd_error);
		}else if(confimS.length() < PASSWORD_MIN_LEN){
			ToastUtils.showToast(R.string.modifypwd_toast_confirm_error);
		}else if(newS.equals(oldS)){
			ToastUtils.showToast(R.string.modifypwd_toast_same_with_old);
		}else if(!newS.equals(confimS)){
			ToastUtils.showToast(R.string.modifypwd_toast_not_same);
		}else{
			String waitingText = getString(R.string.modifypwd_waiting_tv);
			showDialog(DialogUtils.createWaitingDialog(waitingText),WAITING_DIALOG);
			// Created once, on the first request that passes validation.
			if(modifyPwdDataManager == null){
				modifyPwdDataManager = new ModifyPwdDataManager(this);
			}
			modifyPwdDataManager.doModifyPwd(oldS, newS);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch(what){
		case 100: // modify password response
			onSuccess((ModifyPwdData)obj);
			break;
		case 110:{ // data IO error
			ToastUtils.showErrorToast(R.string.toast_net_error);
			break;
		}
		// A session timeout arrives as its own what code rather than inside the response data.
		case 90030000:{ // session out of date
			ToastUtils.showErrorToast(R.string.toast_session_out_date);
			break;
		}
		}
		// Reached for every what value, so each outcome, including unhandled codes, closes the
		// waiting dialog.
		dismissDialog(WAITING_DIALOG);
	}

	/**
	 * Only code 200 closes the screen. A wrong old password gets its own toast, and any other code
	 * gets a generic failure toast.
	 */
	public void onSuccess(ModifyPwdData modifyPwdData){
		switch (modifyPwdData.reponseCode) {
		case 200: // success
			ToastUtils.showToast(R.string.modifypwd_success);
			finish();
			break;
		case 90030004: // wrong old password
			ToastUtils.showToast(R.string.modifypwd_old_pwd_error);
			break;
		default:
			ToastUtils.showToast(R.string.modifypwd_failed);
			break;
		}
	}	
	
	@Override
	public void doPositiveClick(String tag, Object result) {
		if("net_set_dlg".equals(tag)){
			DialogUtils.doNetSetDlgPositive();
		}
	}

}
