package ixmelin.ixmelin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivetia.yygame.ixmelin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_1";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "2.4.20";
}
