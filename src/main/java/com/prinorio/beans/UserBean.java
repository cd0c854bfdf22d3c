/*
 * Serializable client-side user profile, built from a network User by convertUser. convertUser
 * returns null for a null User. Otherwise it copies each field and replaces null boxed numbers
 * with defaults, so the primitive fields never fail to unbox. The session id comes from the
 * separate argument, not from the User.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.User;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
	public static final String DEFAULT_USERCODE = "-101";
	private static final long serialVersionUID = 96694232258451507L;
	// 用户ID
	public String userCode = null;
	// 用户账号
	public String userName = null;
	// 用户昵称
	public String nickName = null;
	// 用户头像地址
	public String headImg;
	/**
	 * 用户年龄
	 */
	public short age;
	/**
	 * 用户原始密码
	 */
	public String password;

	public String salt;

	public String sex;

	/**
	 * 币值
	 */
	public long currency;
	/**
	 * 荣誉
	 */
	public long honor;

	/**
	 * VIP等级
	 */
	public short viplevel;
	/**
	 * 绑定的手机号码
	 */
	public String mobilephone;
	public String bindphone;
	/**
	 * 账号邮箱
	 */
	public String email;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 省份
	 */
	public String province;
	/**
	 * 签名
	 */
	public String mood;
	/**
	 * 爱好
	 */
	public String intrest;

	public short realnameType;
	/**
	 * sessionId
	 */
	public String sessionid;
	/**
	 * convertUser never sets this, so a converted bean keeps 0.
	 */
	public int isLastLogin;

	public UserBean() {
		super();
	}

	/**
	 * Example: a User with age null, viplevel 3 and currency null yields age 18, viplevel 3 and
	 * currency 0. realnameType and honor likewise default to 0.
	 */
	public static UserBean convertUser(User netUser, String sessionId) {
		UserBean clientUser;
		if (netUser == null) {
			clientUser = null;
		} else {
			clientUser = new UserBean();
			// A missing age falls back to 18 rather than 0.
			clientUser.age = netUser.getAge() == null ? (short) 18 : netUser.getAge().shortValue();
			clientUser.bindphone = netUser.getBindphone();
			clientUser.city = netUser.getCity();
			clientUser.currency = netUser.getCurrency() == null ? 0L
					: netUser.getCurrency().longValue();
			clientUser.email = netUser.getEmail();
			clientUser.headImg = netUser.getHeadImg();
			clientUser.honor = netUser.getHonor() == null ? 0L : netUser
					.getHonor().longValue();
			clientUser.intrest = netUser.getIntrest();
			clientUser.mobilephone = netUser.getMobilephone();
			clientUser.mood = netUser.getMood();
			clientUser.nickName = netUser.getNickname();
			clientUser.password = netUser.getPassword();
			clientUser.province = netUser.getProvince();
			clientUser.salt = netUser.getSalt();
			clientUser.realnameType = netUser.getRealnameType() == null ? (short) 0
					: netUser.getRealnameType().shortValue();
			// A fresh UserBean already has a null sessionid, so a null argument leaves it null
			// either way.
			if (sessionId != null) {
				clientUser.sessionid = sessionId;
			}
			clientUser.sex = netUser.getSex();
			clientUser.userCode = netUser.getUsercode();
			clientUser.userName = netUser.getUsername();
			clientUser.viplevel = netUser.getViplevel() == null ? (short) 0 : netUser
					.getViplevel().shortValue();
		}

		return clientUser;

	}

	/**
	 * Writes the same public bindphone field, which callers may also assign directly.
	 */
	public void setBindPhone(String bindPhone) {
		this.bindphone = bindPhone;
	}
}
