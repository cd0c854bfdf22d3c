package com.pelterel.jolopay;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
