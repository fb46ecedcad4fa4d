package com.brirazo.easyview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brirazo.easyview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "easyview";
  public static final int VERSION_CODE = 501015;
  public static final String VERSION_NAME = "@string/version_name";
}
