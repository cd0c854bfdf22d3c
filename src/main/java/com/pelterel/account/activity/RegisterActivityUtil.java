/*
 * Drives the three registration paths for a host Activity: by phone with an auth code, by name and
 * password, and fast automatic registration. Each path checks its input, lazily creates one
 * RegisterDataManager bound to dataMgrCallBack, starts the request and shows a waiting dialog. The
 * callback sends a what of 100 to onSuccess and shows error toasts otherwise. Once onDestroy
 * clears the activity, replies are ignored. On success, the new user is stored through
 * JoloAccoutUtil.updateCurUserInfo and returned to the caller through setActivityResult.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelterel.account.JoloAccoutUtil;
import com.cytabex.ppc.activity.ProtocolActivity;
import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.ui.datamgr.RegisterDataManager;
import com.prinorio.beans.UserBean;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.ConfirmDlg;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.R;

public class RegisterActivityUtil {

	private Activity activity;
	private Context ctx;

	private RegisterDataManager registerDataManager;
	private ConfirmDlg modifyPwdDlg;

	/**
	 * Shows a network error toast for 110. Any other what shows obj when it is a non-empty String,
	 * or a network error toast otherwise.
	 */
	private DataManagerCallBack dataMgrCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (activity != null) {
				switch (what) {
				case 100:
					onSuccess((RegisterData) obj);
					break;
				case 110:
					ToastUtils.showToast(R.string.toast_net_error);
					break;

				default:
					if (obj != null && obj instanceof String && !TextUtils.isEmpty((String) obj)) {
						String errorString = (String) obj;
						ToastUtils.showToast(errorString);
					} else {
						ToastUtils.showToast(R.string.toast_net_error);
					}
					break;
				}
				// Dismissed for every outcome, but only while an activity is still attached.
				CustomWaitingDialog.dismissWaitDlg();
			}
		}
	};

	public RegisterActivityUtil(Activity activity) {
		this.activity = activity;
		this.ctx = activity.getApplicationContext();
	}

	/**
	 * Only the phone and auth code are checked; the password is passed on unvalidated.
	 */
	public void doRegisterByPhone(String phone, String authCode, String pwd) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.jolo_input_phone);
		} else if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(R.string.jolo_auth_code_none);
		} else {
			if (registerDataManager == null) {
				registerDataManager = new RegisterDataManager(dataMgrCallBack);
			}
			registerDataManager.doRegisterByPhone(phone, authCode, pwd);
			CustomWaitingDialog.showWaitDlg(activity);
		}
	}

	/**
	 * Checks run in order: name of at least 6 characters, password of at least 6, then name not
	 * all digits. For example, "123456" passes the length check but is refused as digits only.
	 */
	public void doRegister(String pwd, String nameOrPhone) {
		if (nameOrPhone == null || nameOrPhone.length() < 6) {
			ToastUtils.showToast(R.string.jolo_register_toast_uname_error);
		} else if (pwd == null || pwd.length() < 6) {
			ToastUtils.showToast(R.string.jolo_register_toast_pwd_error);
		} else {
			if (TextUtils.isDigitsOnly(nameOrPhone)) {
				ToastUtils.showToast(R.string.jolo_reg_toast_is_digits);
			} else {
				if (registerDataManager == null) {
					registerDataManager = new RegisterDataManager(dataMgrCallBack);
				}
				registerDataManager.doRegisterForName(nameOrPhone,pwd);
				CustomWaitingDialog.showWaitDlg(activity);
			}
		}
	}

	/**
	 * Refuses a new fast registration within 90000 ms, that is 90 seconds, of the time stored
	 * under "l_auto_reg". A stored time of t and a current time of t + 60000 give 60000 < 90000,
	 * so a toast is shown instead.
	 */
	public void doFastRegister() {
		String lastRegTimeString = DataStoreUtils.readLocalInfo("l_auto_reg");
		long lastRegTime = 0;
		try {
			// A missing or unparseable value leaves 0, which turns the throttle off.
			lastRegTime = Long.valueOf(lastRegTimeString);
		} catch (Exception e) {
		}
		if (lastRegTime != 0 && (System.currentTimeMillis() - lastRegTime) < 90000) {
			ToastUtils.showToast(R.string.jolo_fast_reg_too_more);
			Log.e("autoRegister", "本地存储上次登录时间" + lastRegTime);
		} else {
			if (registerDataManager == null) {
				registerDataManager = new RegisterDataManager(dataMgrCallBack);
			}
			registerDataManager.doRegisterAuto();
			CustomWaitingDialog.showWaitDlg(activity);
		}
	}

	public void onResume() {

	}

	/**
	 * Clearing activity makes any later callback a no-op through the null check in onBack.
	 */
	public void onDestroy() {
		CustomWaitingDialog.dismissWaitDlg();
		if (modifyPwdDlg != null) {
			modifyPwdDlg.dismissConfirmDlg();
		}
		activity = null;
		dataMgrCallBack = null;
		CustomWaitingDialog.dismissWaitDlg();
	}

	/**
	 * Must run while activity is non-null. A 200 reply with no user, or one arriving while the
	 * activity is finishing, shows an unknown error toast instead.
	 */
	public void onSuccess(RegisterData data) {
		switch (data.reponseCode) {
		case 200:
			UserBean user = data.user;
			if (user == null || activity.isFinishing()) {
				ToastUtils.showToast(R.string.toast_unknow_error);
			} else {
				int flag = 0;
				// A type 1 reply whose visible password equals the generated user name is treated
				// as fast registration. It sets flag bit 2, the same bit JoloAccoutUtil clears
				// when a stored password is removed or changed.
				if (data.registerType == 1 && data.visiblePassword != null && data.visiblePassword.equals(user.userName)) {
					flag |= 2;
					// This timestamp is what doFastRegister later reads for its 90 second
					// throttle.
					DataStoreUtils.saveLocalInfo("l_auto_reg", String.valueOf(System.currentTimeMillis()));
					
					CharSequence content = Html.fromHtml(ctx.getString(R.string.jolo_suc_fast_reg) + 
							"<font color='red'><b> " + user.userName + " </b></font>." + ctx.getString(R.string.jolo_modify_tip));
					// On this path the activity finishes only when the user presses OK, so the
					// generated name stays visible until then.
					View.OnClickListener linstener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							modifyPwdDlg.dismissConfirmDlg();
							activity.finish();
						}
					};
					String middleText = ctx.getString(R.string.ok);
					modifyPwdDlg = new ConfirmDlg(activity);
					modifyPwdDlg.showConfirmDlg(content, middleText, null, linstener);
					JoloAccoutUtil.updateCurUserInfo(user, flag, user.userName);
					JoloAccoutUtil.setActivityResult(activity, user, data.gameSignature, data.gameSignatureInfo);
				} else {
					ToastUtils.showToast(R.string.jolo_register_toast_sucess);
					// register type 2 is registration by phone
					if (data.registerType == 2) {
						// Phone registrations keep the bound phone as the login string; other
						// registrations use the user name.
						JoloAccoutUtil.updateCurUserInfo(user, flag, user.bindphone);
					} else {
						JoloAccoutUtil.updateCurUserInfo(user, flag, user.userName);
					}
					JoloAccoutUtil.setActivityResult(activity, user, data.gameSignature, data.gameSignatureInfo);
					activity.finish();
				}
				// Repeated here because updateCurUserInfo only does this when the account list has
				// been loaded.
				AccountSPManager.login(user.sessionid, user.userCode);
			}
			break;
		// These two server codes mean the name or phone is already registered. Other codes show
		// the server's message.
		case 90030003:
			ToastUtils.showToast(R.string.jolo_register_toast_uname_exist);
			break;
		case 90030111:
			ToastUtils.showToast(R.string.jolo_register_toast_phone_exist);
			break;
		default:
			ToastUtils.showToast(data.responseMsg);
			break;

		}
	}

	/**
	 * Opens ProtocolActivity. The class is resolved with the application context and started from
	 * the activity.
	 */
	public void goLink() {
		Intent intent = new Intent();
		intent.setClass(ctx, ProtocolActivity.class);
		activity.startActivity(intent);
	}
}
