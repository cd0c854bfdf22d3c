/*
 * Keeps the app's remembered accounts and the current user in static state, shared by every caller
 * in the process. initJoloAccountUtil must run first: it opens the account database through
 * JlADBHelper and loads the list through JlAccountDAO. Before that, the list is null and the
 * lookups, auto login and updates to the list do nothing or return null. Each successful login or
 * registration goes through updateCurUserInfo, which saves the account through the DAO and moves
 * it to the front of the list. That front position is what getLastLoginAccount and loginAuto rely
 * on. Flag bit 2 goes with a stored password: it is cleared whenever the password is removed or no
 * longer matches.
 */
package com.pelterel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.db.JlAccountDAO;
import com.prinorio.ui.datamgr.LoginDataManager;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class JoloAccoutUtil {

	private static ClientInfo clinetInfo;

	/**
	 * Ordered most recent login first, because updateCurUserInfo always puts the account it
	 * touches at index 0.
	 */
	private static ArrayList<JoloAccount> accounts;
	private static UserBean curUser;
	/**
	 * Becomes true only after initJoloAccountUtil has loaded the list. It is never reset, not even
	 * by release.
	 */
	private static boolean hasInit = false;
	
	private static String gameCode;
	
	
	public static UserBean getCurUser() {
		return curUser;
	}
	
	/**
	 * Linear search for an exact user code match. It skips entries with no user and returns null
	 * when the list is missing, empty or has no match.
	 */
	private static JoloAccount getAccountByUserCode(String userCode) {
		if(accounts == null || accounts.isEmpty()) {
			return null;
		}
		for(JoloAccount account : accounts) {
			UserBean user = account.getUser();
			if(user != null && user.userCode.equals(userCode)) {
				return account;
			}
		}
		return null;
	}
	
	public static void logoff() {
		// the account stays remembered without its password, so the next start does not log it in
		removePwd(getUserCode());
		// This must come after removePwd, because getUserCode reads curUser. Clearing the user
		// first would pass null, and no password would be removed.
		BaseApplication.setCurUser(null);
		updateCurUserInfo(null, 0, null);
	}

	
	/**
	 * Matches the text against either the user name or the bound phone, and the first match in
	 * list order wins. Empty input returns null.
	 */
	private static JoloAccount getAccountByUserName(String userName) {
		if(accounts == null || accounts.isEmpty()) {
			return null;
		}
		if(TextUtils.isEmpty(userName)) {
			return null;
		}
		for(JoloAccount account : accounts) {
			UserBean user = account.getUser();
			if(user != null && (userName.equals(user.userName) || userName.equals(user.bindphone))) {
				return account;
			}
		}
		return null;
	}
	
	public static ArrayList<JoloAccount> getAccounts() {
		return accounts;
	}
	
	/**
	 * Sets the current user in this class and in BaseApplication, then updates the list entry for
	 * that user code or creates one. With a null user or an uninitialised list, only the current
	 * user is changed.
	 */
	public static void updateCurUserInfo(UserBean curUser, int flag, String loginString) {
		JoloAccoutUtil.curUser = curUser;
		BaseApplication.setCurUser(curUser);
		if(curUser != null && accounts != null) {
			DataStoreUtils.saveLocalInfo("account_type", String.valueOf(2));
			AccountSPManager.login(curUser.sessionid, curUser.userCode);
			JoloAccount account = getAccountByUserCode(curUser.userCode);
			if(account != null) {
				// If isUnchangePWD reports true and the password on record differs from the one
				// just used, bit 2 is dropped.
				if(account.isUnchangePWD()) {
					UserBean preUser = account.getUser();
					if(preUser != null && preUser.password != null) {
						if(!preUser.password.equals(curUser.password)){
							account.removeFlag(2);
						}
					}
				}
				// flag 4 follows whether a phone is bound to the account
				if(TextUtils.isEmpty(curUser.bindphone)) {
					account.removeFlag(4);
				}else {
					account.setFlag(4);
				}
				// The caller's flag is applied after bit 4 has been set or cleared from the phone
				// binding.
				account.setFlag(flag);
				account.setUser(curUser);
				JlAccountDAO.updateAccout(account, loginString);
				
				// The entry is taken out here and put back at index 0 below. With [A, B, C] and a
				// login as C, the list becomes [C, A, B].
				accounts.remove(account);
			}else {
				// An account not seen before is written through insertAccout and then also goes to
				// the front.
				account = new JoloAccount();
				account.setFlag(flag);
				account.setUser(curUser);
				account.setLoginStr(loginString);
				JlAccountDAO.insertAccout(account, loginString);
			}
			account.setLastLoginTime(System.currentTimeMillis());
			accounts.add(0, account);
		}
	}
	
	public static void selectCurUser(UserBean selectUser) {
		curUser = selectUser;
	}

	/**
	 * Finds the account by name or bound phone, drops it from the list and from the DAO. Returns
	 * it, or null when the input is empty or the list was never loaded.
	 */
	public static JoloAccount deleteUserInfo(String userNameOrPhone) {
		JoloAccount account = null;
		if(!TextUtils.isEmpty(userNameOrPhone) && accounts != null) {
			account = getAccountByUserName(userNameOrPhone);
			accounts.remove(account);
			JlAccountDAO.deleteAccout(account);
		}
		return account;
	}

	
	/**
	 * The database helper must be initialised before the DAO reads. A null result is replaced with
	 * an empty list, so later calls see a non-null list.
	 */
	public static void initJoloAccountUtil(Context ctx, String gameCode) {
		JlADBHelper.initJlADB(ctx);
		setGameCode(gameCode);
		accounts = JlAccountDAO.initJoloAccounts();
		if(accounts == null) {
			accounts = new ArrayList<JoloAccount>();
		}
		hasInit = true;
	}
	
	
	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed. A null
	 * context or package name gives false without a lookup.
	 */
	public static boolean isAppExist(Context ctx, String packageName) {
		boolean isExist = false;
		if(ctx != null && packageName != null){
		    try {
		       ctx.getPackageManager().getApplicationInfo(packageName, 0);
		       isExist = true;
		    } catch(PackageManager.NameNotFoundException e) {
		       isExist = false;
		    }
		}
	   
	   return isExist;
	}
	
	
	public static void release() {
		JlADBHelper.releaseJlADBHelper();
	}
	
	/**
	 * Also true before initialisation, when the list is still null.
	 */
	public static boolean isEmpty() {
		return accounts == null ? true : accounts.isEmpty();
	}
	
	/**
	 * curUser must not be null, since its fields are read directly. The same Intent goes to
	 * Jolo.accountListener, when one is set, and becomes the activity's RESULT_OK result.
	 */
	public static void setActivityResult(Activity activity, UserBean curUser, String fsCode, String fsJson) {
		Intent data = new Intent();
		data.putExtra("user_name", curUser.userName);
		data.putExtra("user_id", curUser.userCode);
		data.putExtra("user_session", curUser.sessionid);
		data.putExtra("game_signature", fsCode);
		data.putExtra("signature_string", fsJson);
		if(Jolo.accountListener != null) {
			Jolo.accountListener.onAccount(Activity.RESULT_OK, data);
		}else {
			Log.d("test", "accountListener is null...");
		}
		activity.setResult(Activity.RESULT_OK, data);
	}

	public static String getGameCode() {
		return gameCode;
	}

	public static void setGameCode(String gameCode) {
		JoloAccoutUtil.gameCode = gameCode;
	}


	public static String getSessionId() {
		return curUser == null ? null : curUser.sessionid;
	}
	
	public static String getUserCode() {
		return curUser == null ? null : curUser.userCode;
	}

	public static ClientInfo getClentInfo() {
		return clinetInfo;
	}
	
	/**
	 * Index 0 is the most recent login because of how updateCurUserInfo orders the list.
	 */
	public static JoloAccount getLastLoginAccount()  {
		return (accounts == null || accounts.size() == 0) ? null :accounts.get(0);
	}
	
	public static boolean isHasInit() {
		return hasInit;
	}
	
	
	/**
	 * Accepts a user name, a bound phone or a user code; name and phone are tried first, then the
	 * code. logoff passes the user code. The DAO is updated with a null login string.
	 */
	public static void removePwd(String userNameOrPhone) {
		if(userNameOrPhone != null) {
			JoloAccount account = getAccountByUserName(userNameOrPhone);
			if(account == null) {
				account = getAccountByUserCode(userNameOrPhone);
			}
			if(account != null) {
				account.removeFlag(2);
				account.getUser().password = null;
				JlAccountDAO.updateAccout(account, null);
			}
		}
	}
	
	/**
	 * Because the list is most recent first, this picks the most recently used account that still
	 * has a password stored. When none has one, no request is made and the callback is not called
	 * from here.
	 */
	public static void loginAuto(DataManagerCallBack callBack) {
		if(accounts == null || accounts.isEmpty()) {
			return;
		}
		LoginDataManager loginDataMgr = new LoginDataManager(callBack);
		String autoUserName = null ,autoPassword = null;
		UserBean user;
		for(JoloAccount account : accounts) {
			user = account.getUser();
			if(user != null && !TextUtils.isEmpty(user.password)) {
				autoUserName = user.userName;
				autoPassword = user.password;
				break;
			}
		}
		if(autoUserName != null && autoPassword != null) {
			loginDataMgr.doAutoLogin(autoUserName, autoPassword);
		}
	}
	
	/**
	 * The session and user code headers are added only while a current user is set. The client
	 * fields are always added, read from static fields of ClientInfo.
	 */
	static public HashMap<String,String> getHttpHeader(){
		HashMap<String,String> header = new HashMap<String,String>();
		UserBean user = getCurUser();
		if(user != null){
			header.put("jl_sessionid",user.sessionid);
			header.put("jl_usercode",user.userCode);
		}
		header.put("jl_channel_code",String.valueOf(ClientInfo.channelCode));
		header.put("jl_apkver",String.valueOf(ClientInfo.apkVerCode));
		header.put("jl_mac",ClientInfo.mac);
		header.put("jl_imsi",ClientInfo.imsi);
		header.put("jl_imei",ClientInfo.imei);
		header.put("jl_android_ver", ClientInfo.androidVer);
		header.put("jl_pkgname", ClientInfo.packageName);
		
		return header;
	}
	
}
