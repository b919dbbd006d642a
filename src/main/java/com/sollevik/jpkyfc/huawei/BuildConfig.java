package com.sollevik.jpkyfc.huawei;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
