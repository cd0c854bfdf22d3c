/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * the logger factory of the library's common parts.
 */
package com.htc.lib1.cs.logging;

public class CommLoggerFactory extends HtcLoggerFactory {

    private static final String TAG = "libcomm";

    public CommLoggerFactory(Class<?> clazz) {
        super(TAG, TAG, clazz);
    }
}
