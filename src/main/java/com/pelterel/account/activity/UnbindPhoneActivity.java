/*
 * Screen for removing the phone number bound to the current user. onCreate closes at once when no
 * user is logged in; otherwise it shows the number masked and read-only. The fetch code button
 * requests an auth code for that number through FetchAuthCodeUtil. The bind button and the
 * keyboard Done action both submit the typed code through UnbindPhoneDataMgr. On a 200 reply, the
 * activity clears the user's bound phone, deletes the stored account found by that number, returns
 * RESULT_OK and closes. onResume also closes the screen when HTC account support is on and the HTC
 * account has changed.
 */
package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.ui.datamgr.UnbindPhoneDataMgr;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.prinorio.beans.UserBean;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

public class UnbindPhoneActivity extends ActionBarActivity {

	/**
	 * Keeps the number that was sent with the unbind request, so the callback can find the stored
	 * account to delete.
	 */
	private String bindPhone;
	private EditText phoneET;
	private EditText authCodeET;
	private UserBean user;
	private TextView userNameTV;
	private UnbindPhoneDataMgr unbindPhotoMgr;
	private FetchAuthCodeUtil fetchAuthCodeUtil;
	private int r_bind_btn;
	private int r_fetch_code_btn;

	/**
	 * A what of 100 with an AbstractNetData result is a server reply; its responseMsg is shown for
	 * any code other than 200. Any other what shows the bind failed toast. The waiting dialog is
	 * dismissed in every case.
	 */
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (what == 100) {
				if (obj != null && obj instanceof AbstractNetData) {
					AbstractNetData result = (AbstractNetData) obj;
					if (result.reponseCode == 200) {
						user.setBindPhone("");
						setResult(RESULT_OK);
						// The bindPhone field is used here, not the user's own field, which was
						// cleared just above.
						JoloAccoutUtil.deleteUserInfo(bindPhone);
						finish();
					} else {
						ToastUtils.showToast(result.responseMsg);
					}
				}
			} else {
				ToastUtils.showToast(R.string.jolo_bind_failed);
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		user = JoloAccoutUtil.getCurUser();
		setContentView(R.layout.jolo_activity_bindphone);
		setTitle(R.string.jolo_unbind);
		Bundle tBundle = getIntent().getBundleExtra("bundle");
		// A tag of 1 hides the real name verification view. getInt gives 0 when the key is absent,
		// which leaves the view visible.
		int tag = tBundle.getInt("tag");
		if (tag == 1) {
			findViewById(R.id.real_name_verificate).setVisibility(View.GONE);
		}
		if (user == null) {
			finish();
		} else {
			phoneET = (EditText) findViewById(R.id.bindphone_et);
			authCodeET = (EditText) findViewById(R.id.auth_code_et);
			Button unbindphone_btn = (Button) findViewById(R.id.bindphone_btn);
			unbindphone_btn.setText(getString(R.string.jolo_unbind));
			// show the bound number masked, keeping the first three and last four digits
			if (!TextUtils.isEmpty(user.bindphone) && user.bindphone.length() == 11) {
				// Only 11-digit numbers are masked. For example, 12345678901 is shown as
				// 123****8901; other lengths leave the field empty.
				String tail = user.bindphone.substring(0, 3);
				String head = user.bindphone.substring(7, 11);
				phoneET.setText(tail + "****" + head);
			}
			// Disabled because the number to unbind is always the user's own; only the auth code
			// is typed.
			phoneET.setEnabled(false);
			authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean isFinish = false;
					switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						handleOkBtn();
						isFinish = true;
						break;
					default:
						break;
					}
					return isFinish;
				}
			});

			userNameTV = (TextView) findViewById(R.id.username_tv);
			user = JoloAccoutUtil.getCurUser();
			String text = getString(R.string.jolo_unbind_username);
			userNameTV.setText(text + user.userName);
			View.OnClickListener onViewClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int vId = v.getId();
					// The ids are compared when a click happens, so it is fine that they are
					// assigned below, after this listener is created.
					if (r_bind_btn == vId) {
						handleOkBtn();
					} else if (r_fetch_code_btn == vId) {
						// Requests an auth code of type 4 for the currently bound number.
						fetchAuthCodeUtil.fetchAuthCode(4, user.bindphone);
					}
				}
			};
			r_bind_btn = R.id.bindphone_btn;
			Button regOkBtn = (Button) findViewById(r_bind_btn);
			regOkBtn.setOnClickListener(onViewClickListener);
			r_fetch_code_btn = R.id.fetch_code_btn;
			Button fetchCodeBtn = (Button) findViewById(r_fetch_code_btn);
			fetchCodeBtn.setOnClickListener(onViewClickListener);

			fetchAuthCodeUtil = new FetchAuthCodeUtil(this, fetchCodeBtn, authCodeET);

		}
	}

	/**
	 * Refuses an empty auth code. Otherwise it lazily creates the data manager, records the number
	 * being unbound and shows the waiting dialog until uiCallBack dismisses it.
	 */
	protected void handleOkBtn() {
		String inputAuthCode = authCodeET.getText().toString().trim();
		if (TextUtils.isEmpty(inputAuthCode)) {
			ToastUtils.showToast(R.string.jolo_auth_code_none);
		} else {
			if (unbindPhotoMgr == null) {
				unbindPhotoMgr = new UnbindPhoneDataMgr(uiCallBack);
			}
			bindPhone = user.bindphone;
			unbindPhotoMgr.unbindPhone(inputAuthCode, user.bindphone);
			CustomWaitingDialog.showWaitDlg(this);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public String getActivityName() {
		return UnbindPhoneActivity.class.getSimpleName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the screen when the HTC account has changed, so an unbind is not sent for a user
		// who may no longer be the HTC account holder.
		if (MainApplication.isSupportHTCAccount() && HtcAccountUtil.getInstance(getApplicationContext()).htcAccountIsChanged()) {
			finish();
		}
	}

}
