package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Looper;

import com.pelterel.jolopay.JoloOrderResult;
import com.pelterel.jolopay.OrderBean;
import com.pelterel.jolopay.bean.CheckOrderResp;

/**
 * Asks the pay server whether an order is paid. Whether it is stays the server's answer alone.
 */
public class CheckOrder {
	public static final int CODE_PAID = 200;
	public static final int CODE_ORDER_NOT_EXIST = 90110001;
	public static final int CODE_PAYING = 90110002;
	public static final int CODE_PAY_FAIL = 90110003;

	/**
	 * The answer, on the main thread. onStart runs at once on the calling thread.
	 */
	public interface onCheckOrder {
		void onStart();

		/** paid: the order's string, its sign and the balance */
		void onSuccess(JoloOrderResult result);

		/** still being paid, or an answer of no known state */
		void onPaying();

		void onOrderNotExits();

		void onFail(JoloOrderResult result);

		void onNetError();
	}

	public static void checkOrder(final OrderBean order, final String joloOrderId, final onCheckOrder listener) {
		listener.onStart();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CheckOrderResp resp = HttpConnect.checkPayOrder(order, joloOrderId);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (resp == null) {
							listener.onNetError();
							return;
						}
						JoloOrderResult result = new JoloOrderResult(resp.getOrderString(), resp.getSign(),
								resp.getBalance());
						if (resp.getResponseCode() == CODE_PAID) {
							listener.onSuccess(result);
						} else if (resp.getResponseCode() == CODE_ORDER_NOT_EXIST) {
							listener.onOrderNotExits();
						} else if (resp.getResponseCode() == CODE_PAY_FAIL) {
							listener.onFail(result);
						} else {
							listener.onPaying();
						}
					}
				});
			}
		}).start();
	}
}
