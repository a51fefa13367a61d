package ixmelin.ixmelin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with BuildConfig.APPLICATION_ID; changing the application ID means updating this
     * too.
     */
    public static final String JPUSH_MESSAGE = "com.mivetia.yygame.ixmelin.permission.JPUSH_MESSAGE";
  }
}
