/*
 * Sends a password change request and, when a reply carries a new password, writes it into the
 * current user and saves the user info.
 */
package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.account.AccountHelper;
import com.prinorio.beans.UserBean;
import com.prinorio.net.datasource.modifypwd.ModifyPwdData;
import com.prinorio.net.datasource.modifypwd.ModifyPwdNetSource;
import com.cytabex.ppc.MainApplication;

public class ModifyPwdDataManager extends AbstractDataManager {

	private ModifyPwdNetSource modifyPwdNetSource = null;
	private DataManagerListener<ModifyPwdData> modifyPwdListener = new DataManagerListener<ModifyPwdData>();

	public ModifyPwdDataManager(DataManagerCallBack callBack) {
		super(callBack);
		modifyPwdNetSource = new ModifyPwdNetSource();
		modifyPwdNetSource.setListener(modifyPwdListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100: // 请求成功
			// Assumes obj is ModifyPwdData for this code; an empty or null password in the reply
			// skips the update.
			ModifyPwdData newData = (ModifyPwdData) obj;
			if (!TextUtils.isEmpty(newData.password)) {
				UserBean user = MainApplication.getCurUser();
				// With no user signed in, the new password is dropped.
				if (user != null) {
					user.password = newData.password;
					//修改了密码之后要更新内存和共享配置文件中的密码
					AccountHelper.saveUserInfo(user);
				}
			}

			break;
		default:
			break;
		}
	}

	public void doModifyPwd(String oldPwd , String newPwd) {
		// Both passwords are set before doRequest so the request carries them.
		modifyPwdNetSource.setOldAndNewPwd(oldPwd, newPwd);
		modifyPwdNetSource.doRequest();
	}

}
