package com.htc.lib1.cs.auth;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
