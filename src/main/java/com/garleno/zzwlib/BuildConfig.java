package com.garleno.zzwlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.garleno.zzwlib";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final String APPLICATION_ID = "com.torrovia.smarthouse";
}
