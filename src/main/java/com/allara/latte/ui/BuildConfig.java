package com.allara.latte.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allara.latte.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product_fac";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "2.2";
  public static final int BUILD_NUMBER = 0;
}
