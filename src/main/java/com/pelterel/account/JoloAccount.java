package com.pelterel.account;

import com.prinorio.beans.UserBean;

/**
 * A remembered account: its user, the flags (2: the password is still the one fast registration
 * made, 4: a phone is bound), the name it logged in with and when.
 */
public class JoloAccount {

	private UserBean user;
	private int flag;
	private String loginStr;
	private long lastLoginTime;

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag |= flag;
	}

	public void removeFlag(int flag) {
		this.flag &= ~flag;
	}

	public boolean isUnchangePWD() {
		return (flag & 2) != 0;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
