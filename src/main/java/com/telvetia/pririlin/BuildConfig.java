package com.telvetia.pririlin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvetia.pririlin";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = "https://www.tripclub.example";

  public static final int VERSION_CODE = 95;
  public static final String VERSION_NAME = "2.1.1.02";
}
