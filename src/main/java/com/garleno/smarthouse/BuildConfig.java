package com.garleno.smarthouse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.torrovia.smarthouse";
  public static final int VERSION_CODE = 5021500;
  public static final String VERSION_NAME = "5.2.15.0";
}
