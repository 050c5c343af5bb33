package com.taltevo.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.taltevo.android.shanfazhishu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorShanFaZhiShu";
  public static final int VERSION_CODE = 2024061711;
  public static final String VERSION_NAME = "11.5.0";
  public static final String ZUOLIN_VERSION_NAME = "11.5.0";
  public static final String GIT_REVISION = "c8fe51c307365a16fdc958166506cb59aafcddd4";
}
