/*
 * Builds logger factories for the auth library: each constructor passes the same fixed tag as both
 * leading superclass arguments, optionally followed by an object or class.
 */
package com.htc.lib1.cs.auth;

import com.htc.lib1.cs.logging.HtcLoggerFactory;

public class AuthLoggerFactory extends HtcLoggerFactory {
    
    private static final String TAG = "libauth";

    public AuthLoggerFactory () {
        super(TAG, TAG);
    }

    public AuthLoggerFactory (Object o) {
        super(TAG, TAG, o);
    }

    public AuthLoggerFactory (Class<?> clazz) {
        super(TAG, TAG, clazz);
    }
}
