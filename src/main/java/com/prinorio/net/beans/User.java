package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * An account as the server sends it; registration and profile edits send one back with
 * only the changed fields set.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -8204944331505758134L;

	// 用户ID
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;

	// 用户账号
	@TLVAttribute(tag = 10011001, charset = "UTF-8")
	private String username;

	// 密码
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	// 密码盐
	@TLVAttribute(tag = 10011018, charset = "UTF-8")
	private String salt;

	// 昵称
	@TLVAttribute(tag = 10011003, charset = "UTF-8")
	private String nickname;

	// 头像地址
	@TLVAttribute(tag = 10011011, charset = "UTF-8")
	private String headImg;

	// 性别
	@TLVAttribute(tag = 10011004, charset = "UTF-8")
	private String sex;

	// 年龄
	@TLVAttribute(tag = 10011005)
	private Short age;

	// 邮箱
	@TLVAttribute(tag = 10011006, charset = "UTF-8")
	private String email;

	// 手机号码
	@TLVAttribute(tag = 10011007, charset = "UTF-8")
	private String mobilephone;

	// 绑定的手机号码
	@TLVAttribute(tag = 10011012, charset = "UTF-8")
	private String bindphone;

	// 省份
	@TLVAttribute(tag = 10011008, charset = "UTF-8")
	private String province;

	// 城市
	@TLVAttribute(tag = 10011009, charset = "UTF-8")
	private String city;

	// 签名
	@TLVAttribute(tag = 10011010, charset = "UTF-8")
	private String mood;

	// 爱好
	@TLVAttribute(tag = 10011013, charset = "UTF-8")
	private String intrest;

	// 币值
	@TLVAttribute(tag = 10011014)
	private Long currency;

	// 荣誉
	@TLVAttribute(tag = 10011015)
	private Long honor;

	// VIP等级
	@TLVAttribute(tag = 10011016)
	private Short viplevel;

	// 实名类型
	@TLVAttribute(tag = 10011017)
	private Short realnameType;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Short getAge() {
		return age;
	}

	public void setAge(Short age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getIntrest() {
		return intrest;
	}

	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}

	public Long getCurrency() {
		return currency;
	}

	public void setCurrency(Long currency) {
		this.currency = currency;
	}

	public Long getHonor() {
		return honor;
	}

	public void setHonor(Long honor) {
		this.honor = honor;
	}

	public Short getViplevel() {
		return viplevel;
	}

	public void setViplevel(Short viplevel) {
		this.viplevel = viplevel;
	}

	public Short getRealnameType() {
		return realnameType;
	}

	public void setRealnameType(Short realnameType) {
		this.realnameType = realnameType;
	}
}
