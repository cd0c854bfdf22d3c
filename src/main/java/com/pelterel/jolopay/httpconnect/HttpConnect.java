package com.pelterel.jolopay.httpconnect;

import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.jolopay.OrderBean;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.GetPayChannelReq;
import com.pelterel.jolopay.bean.GetPayChannelResp;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.utils.SLog;
import com.prinorio.net.NetSourceTask;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.req.GetPayAccountResp;

import java.util.ArrayList;

/**
 * The pay server's calls, each a TLV request posted by the app's NetSourceTask on the calling
 * thread (never the main thread) with the order's user, session and user agent. Each returns the
 * server's answer, or null when the server could not be reached or its answer not read.
 */
public class HttpConnect {
	private static final String TAG = "HttpConnect";
	private static final String URL_RECHARGE = "http://pas.vendor.example/recharge";
	private static final String URL_PAY_ORDER = "http://pas.vendor.example/payOrder";
	private static final String URL_CHECK_ORDER = "http://pas.vendor.example/checkOrder";
	private static final String URL_PAY_CHANNELS = "http://pas.vendor.example/getPayChannels";
	private static final String URL_PAY_ACCOUNT = "http://pas.vendor.example/getPayAccount";

	/**
	 * Places an order of amount fen through the channel; a card channel takes the card's number
	 * and password.
	 */
	public static RechargeResp recharge(OrderBean order, String channel, String orderString, String cardNo,
			String cardPwd, int amount) {
		order.setPayChannel(channel);
		order.setCardNOandCardPwd(cardNo, cardPwd);
		RechargeReq req = new RechargeReq();
		req.setOrderString(orderString);
		req.setPayChannel(channel);
		req.setAmount(amount);
		req.setCardNo(cardNo);
		req.setCardPwd(cardPwd);
		return post(URL_RECHARGE, order, req, RechargeResp.class);
	}

	/**
	 * Pays the order from the balance.
	 */
	public static PayOrderResp getPayOrder(OrderBean order, String channel, String orderString, String sign,
			int amount) {
		order.setPayChannel(channel);
		PayOrderReq req = new PayOrderReq();
		req.setOrderString(orderString);
		req.setSign(sign);
		req.setPayChannel(channel);
		req.setAmount(amount);
		return post(URL_PAY_ORDER, order, req, PayOrderResp.class);
	}

	public static CheckOrderResp checkPayOrder(OrderBean order, String joloOrderId) {
		CheckOrderReq req = new CheckOrderReq();
		req.setJoloOrderId(joloOrderId);
		return post(URL_CHECK_ORDER, order, req, CheckOrderResp.class);
	}

	/**
	 * The channels the server offers; null when it gives none.
	 */
	public static ArrayList<String> getPayChannels(OrderBean order) {
		GetPayChannelResp resp = post(URL_PAY_CHANNELS, order, new GetPayChannelReq(), GetPayChannelResp.class);
		if (resp == null || resp.getResponseCode() != 200) {
			return null;
		}
		return resp.getPayChannels();
	}

	public static GetPayAccountResp getAccount(OrderBean order) {
		return post(URL_PAY_ACCOUNT, order, new GetPayAccountReq(), GetPayAccountResp.class);
	}

	@SuppressWarnings("unchecked")
	private static <Q extends BaseResp> Q post(final String url, OrderBean order, BaseReq req, final Class<Q> respClass) {
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setUserAgent(order.ua);
		final Object[] resp = new Object[1];
		new NetSourceTask<BaseReq, Q>(url, new NetSourceTask.OnReslutListener() {
			@Override
			public void onSucess(byte[] data) {
				if (data.length == 0) {
					SLog.e(TAG, "empty answer of " + url);
					return;
				}
				try {
					BeanTLVDecoder decoder = new BeanTLVDecoder();
					resp[0] = decoder.decode(0, data,
							decoder.getDecodeContextFactory().createDecodeContext(respClass, null));
				} catch (RuntimeException e) {
					SLog.e(TAG, "unreadable answer of " + url + ": " + e);
				}
			}

			@Override
			public void onFailed(int resultStatus) {
				SLog.e(TAG, "no answer of " + url);
			}
		}, req).run();
		return (Q) resp[0];
	}
}
