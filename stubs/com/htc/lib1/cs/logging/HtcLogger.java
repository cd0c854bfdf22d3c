/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * writes its messages, the given parts joined, to the Android log.
 */
package com.htc.lib1.cs.logging;

import android.util.Log;

public class HtcLogger {

    private final String tag;
    private final String prefix;

    HtcLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public void verbose(Object... parts) {
        Log.v(tag, join(parts));
    }

    public void warning(Object... parts) {
        Log.w(tag, join(parts));
    }

    private String join(Object[] parts) {
        StringBuilder message = new StringBuilder(prefix);
        for (Object part : parts) {
            message.append(part);
        }
        return message.toString();
    }
}
