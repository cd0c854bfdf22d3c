/*
 * ContentObserver that logs each change it sees and passes it to one listener. The listener is
 * stored statically, so every instance shares it.
 */
package com.pelterel.account.sms;

import android.database.ContentObserver;
import android.os.Handler;

import com.prinorio.util.JLog;

public class SMSContentObserver extends ContentObserver {

    /**
     * Static: setting it through any instance or the class affects all observers.
     */
    private static SMSReceiverListener listener;

    public SMSContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        JLog.info("SMSContentObserver onChange, listener is " + listener);
        // When no listener is set, the change is only logged.
        if (listener != null) {
            listener.onSmsReceiverListener();
        }

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setListener(SMSReceiverListener smsListener) {
        // 此处可以处理获取验证码成功的处理事件，用listener接口回调处理
        listener = smsListener;
    }

    public interface SMSReceiverListener {
        public void onSmsReceiverListener();
    }
}
