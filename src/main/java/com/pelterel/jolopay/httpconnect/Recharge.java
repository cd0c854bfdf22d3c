package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Looper;

import com.pelterel.jolopay.OrderBean;
import com.pelterel.jolopay.bean.RechargeResp;

/**
 * Places a recharge order with the pay server; the payment itself is then made through the
 * channel, and only the server's order check tells whether it was.
 */
public class Recharge {

	/**
	 * onStart runs at once on the calling thread.
	 */
	public interface onRecharge {
		void onStart();

		/** the server refused the order, with its response code */
		void onFail(int error);

		/**
		 * the order placed: its platform id, the order string for Alipay (or the page of an H5 or
		 * QR-code channel) with its sign, and the channel's trade number (UnionPay, WeChat)
		 */
		void onSuccess(String channel, String jolopayorderid, String alipayOrder, String tn, String sign);

		void onNetError();
	}

	/**
	 * onUiThread: the answer comes on the main thread; else on the worker thread that asked.
	 */
	public static void recharge(final OrderBean order, final String channel, final String orderString,
			final String cardNo, final String cardPwd, final int amount, final onRecharge listener,
			boolean onUiThread) {
		listener.onStart();
		final Handler handler = onUiThread ? new Handler(Looper.getMainLooper()) : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RechargeResp resp = HttpConnect.recharge(order, channel, orderString, cardNo, cardPwd, amount);
				Runnable answer = new Runnable() {
					@Override
					public void run() {
						if (resp == null) {
							listener.onNetError();
						} else if (resp.getResponseCode() == 200) {
							listener.onSuccess(channel, resp.getJoloOrderId(), resp.getOrderString(),
									resp.getChannelTradeNumber(), resp.getSign());
						} else {
							listener.onFail(resp.getResponseCode());
						}
					}
				};
				if (handler != null) {
					handler.post(answer);
				} else {
					answer.run();
				}
			}
		}).start();
	}
}
