/*
 * A Handler base for data managers. Network results are posted to it as Messages, passed to the
 * subclass's handleMessage, then forwarded to the optional callback. The inner listener maps
 * return codes to Messages and posts them 200 ms later. Code 90030000 runs the session-timeout
 * handling instead and reaches neither the subclass nor the callback.
 */
package com.prinorio.ui.datamgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.prinorio.net.NetSourceListener;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.MainActivity;

public abstract class AbstractDataManager extends Handler {
	private DataManagerCallBack callback=null;
	public AbstractDataManager(){
		super();
	}
	public AbstractDataManager(DataManagerCallBack callback){
		super();
		this.callback = callback;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (90030000 == msg.what) {
			handleSessionTimeOut();
		} else {
			handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
			if(callback!=null){
				callback.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
			}
		}
	}
	protected abstract void handleMessage(int msgWhat, int msgArg1, int msgArg2,
			Object msgObj);

	/**
	 * Toasts the error, then finishes the current activity unless it is the main one, opening the
	 * main activity with 3 when HTC account support is on. It then logs off. When the current
	 * context is not an activity, only the toast happens.
	 */
	private void handleSessionTimeOut() {
		ToastUtils.showErrorToast(R.string.toast_session_out_date);
		if (MainApplication.curActivityContext instanceof Activity) {
			Activity activity = (Activity) MainApplication.curActivityContext;
			if (!(activity instanceof MainActivity)) {
				activity.finish();
				if (MainApplication.isSupportHTCAccount()) {
					UIUtils.gotoMainActivity(3);
				}
			}

			UIUtils.logOff(MainApplication.curActivityContext);
		}
	}

	public class DataManagerListener<T> implements NetSourceListener<T> {
		protected DataManagerListener() {
		}

		@Override
		public final void sendMessage(final int retcode, T obj) {
			Message msg;
			switch (retcode) {
			// Code 110 shows a no-network toast only while the app is in front, then falls through
			// to 119, so both end as onFailed(110).
			case 110:
				if(MainApplication.appIsToptask()){
					ToastUtils.showErrorToast(R.string.toast_error_code_no_net);
				}
			case 119:
				msg = onFailed(110);
				break;
			case 100:
				msg = onSuccess(retcode, obj);
				break;
			case 90030000:
				msg = onSessionOutDate(retcode);
				break;
			// Other codes post nothing, so neither the subclass nor the callback hears of them.
			default:
				msg = null;
				break;
			}

			if (null != msg) {
				AbstractDataManager.this.sendMessageDelayed(msg, 200);
			}
		}

		protected Message onSessionOutDate(int retcode) {
			return Message.obtain(AbstractDataManager.this, retcode);
		}

		// 针对不同的返回 实现对应的接口 通过继承这个类
		protected Message onSuccess(int retcode, T obj) {
			return Message.obtain(AbstractDataManager.this, retcode, obj);
		}

		protected Message onFailed(int retcode) {
			return Message.obtain(AbstractDataManager.this, retcode);
		}
	}
}
