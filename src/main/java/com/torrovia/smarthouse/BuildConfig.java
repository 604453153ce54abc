package com.torrovia.smarthouse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BuildConfig {
  public static final String APPLICATION_ID = "com.torrovia.smarthouse";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 5021500;
  public static final String VERSION_NAME = "5.2.15.0";
}
