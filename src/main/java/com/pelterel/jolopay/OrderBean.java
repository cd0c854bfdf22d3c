/*
 * Builds a serializable payment request from an order and the client's device info. It copies the
 * order's fields, logs any required field that is empty, parses the price into an int, and fills a
 * UserAgent. The channel and the card number and password are set later through the setters.
 */
package com.pelterel.jolopay;

import android.util.Log;

import com.prinorio.net.beans.UserAgent;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

import java.io.Serializable;

/**
 * 
 *         支付请求的bean
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 支付请求里面需要的数据 */
	public String usercode;
	public String sessionid;
	public String gamecode;
	public String gamename;
	public String productname;
	public int amount;

	/** 用户信息 */
	public UserAgent ua;
	/** 渠道编码 */
	public String payChannel;
	/** 卡号 */
	public String cardNo;
	/** 卡密码 */
	public String cardPwd;

	/** 请求服务器返回的订单的信息 */
	public String orderString;

	public OrderBean(JoloPayJoloOrder order, ClientInfo info) {
		// ua must exist before initUserAgent runs, because that method writes into it.
		ua = new UserAgent();
		initUserAgent(info);
		usercode = order.getUsercode();
		// Empty required fields are only logged. Construction carries on with the empty value and
		// throws nothing.
		if (AndroidUtils.isEmpty(usercode))
			Log.e("JOLOPAY", "Usercode 不能为空");
		sessionid = order.getSessionid();
		gamecode = order.getGameCode();
		if (AndroidUtils.isEmpty(gamecode))
			Log.e("JOLOPAY", "GameCode 不能为空");
		gamename = order.getGameName();
		if (AndroidUtils.isEmpty(gamename))
			Log.e("JOLOPAY", "GameName 不能为空");
		productname = order.getProductName();
		if (AndroidUtils.isEmpty(productname))
			Log.e("JOLOPAY", "Product 不能为空");
		// An empty price gives 0. "100" parses to 100, while "1.5" or "abc" throws
		// NumberFormatException and also ends as 0.
		String Price = order.getAmount();
		if (AndroidUtils.isEmpty(Price)){
			Log.e("JOLOPAY", "Price 不能为空，可以是0");
			
			amount = 0;
		}else {
			try {
				amount = Integer.valueOf(Price);
			} catch (NumberFormatException e) {
				amount = 0;
				Log.e("JOLOPAY", "Price 必须是数字，可以是0");
			}


		}
	}

	public void setPayChannel(String channel){
		payChannel = channel;
	}
	public void setCardNOandCardPwd(String no,String pwd) {
		cardNo = no;
		cardPwd = pwd;
	}
	/**
	 * Copies fourteen device fields one by one into the UserAgent.
	 */
	private void initUserAgent(ClientInfo deviceInfo) {
		ua.setAndroidSystemVer(deviceInfo.getAndroidVer());
		ua.setApkVer(deviceInfo.getApkVer());
		ua.setCpu(deviceInfo.getCpu());
		ua.setHsman(deviceInfo.getHsman());
		ua.setHstype(deviceInfo.getHstype());
		ua.setImei(deviceInfo.getImei());
		ua.setImsi(deviceInfo.getImsi());
		ua.setNetworkType(deviceInfo.getNetworkType());
		ua.setPackegeName(deviceInfo.getPackageName());
		ua.setProvider(deviceInfo.getProvider());
		ua.setQudaoCode(deviceInfo.getQudaoCode());
		ua.setRamSize(deviceInfo.getRamSize());
		ua.setRomSize(deviceInfo.getRomSize());
		ua.setScreenSize(deviceInfo.getScreenSize());
	}

}
