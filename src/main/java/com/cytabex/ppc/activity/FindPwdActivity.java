/*
 * Lets the user request a password reset by phone number. The number is first checked locally for
 * 11 characters and then passed to ResetPwdDataManager, whose answer comes back through onBack.
 * Every outcome is shown in a dialog. findSucess carries the result from onBack to
 * doPositiveClick, so that only a successful reset closes the screen when OK is pressed.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.net.datasource.resetpwd.ResetPwdData;
import com.prinorio.ui.actionBar.ActionBarNoTabActivity;
import com.prinorio.ui.datamgr.ResetPwdDataManager;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;

public class FindPwdActivity extends ActionBarNoTabActivity{

	private EditText phoneEt = null;
	private ResetPwdDataManager resetPwdDataManager = null;

	/**
	 * Set only by a success response in onBack and read when the dialog's OK button is pressed.
	 */
	private boolean findSucess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_findpwd);
		setTitle(R.string.findpwd_title);

		resetPwdDataManager = new ResetPwdDataManager(this);
		phoneEt = (EditText)findViewById(R.id.findpwd_phone_et);
		phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// An IME action button arrives with a null event and is only consumed, without
				// starting a request. A hardware Enter key event starts findPwd but is returned
				// unconsumed.
				boolean consumed = false;
				if(event == null){
					consumed = true;
				}else{
					switch(event.getKeyCode()){
					case KeyEvent.KEYCODE_ENTER:
					{
						FindPwdActivity.this.findPwd(v);
					}
					break;
					}
				}
				return consumed;
			}
		});
	}

	public void findPwd(View view){
		// Surrounding spaces are trimmed before the length test, so " 12345678901 " counts as 11
		// characters. Only the length is checked, not whether the characters are digits.
		String phone = phoneEt.getText().toString().trim();
		if(phone.length() != 11){
			ToastUtils.showErrorToast(R.string.findpwd_toast_error_phone);
		}else{
			resetPwdDataManager.findPwd(phone);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		String title;
		String positive;
		String content;
		TextJDialog dialog;
		// Cleared on every callback, including IO errors and unhandled what codes, so an earlier
		// success cannot make a later OK close the screen.
		findSucess = false;
		switch(what){
		case 100: // reset password response
			ResetPwdData updateData = (ResetPwdData)obj;
			switch(updateData.reponseCode){
			case 200: // success
				findSucess = true;
				title = getString(R.string.findpwd_dlg_tip);
				positive = getString(R.string.ok);
				content = getString(R.string.findpwd_dlg_content);
				// All three outcomes reuse the tag "success_dialog". The flag, not the tag,
				// decides whether OK finishes the activity.
				dialog = TextJDialog.newInstance(title, content, positive, null);
				showDialog(dialog,"success_dialog");
				break;
			case 90030114: // too many requests
				title = getString(R.string.findpwd_dlg_tip);
				positive = getString(R.string.ok);
				content = getString(R.string.findpwd_dlg_error_more_times);
				dialog = TextJDialog.newInstance(title, content, positive, null);
				showDialog(dialog,"success_dialog");
				break;
			default:
				title = getString(R.string.findpwd_dlg_tip);
				positive = getString(R.string.ok);
				content = getString(R.string.findpwd_dlg_error);
				dialog = TextJDialog.newInstance(title, content, positive, null);
				showDialog(dialog,"success_dialog");
				break;
			}
			break;
		case 110:{ // data IO error
			ToastUtils.showErrorToast(R.string.toast_error_code_io);
			break;
		}

		}
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		if(findSucess){
			finish();
		}
	}

}
