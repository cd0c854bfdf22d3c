package com.cytabex.ppc;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
