/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.welnovo.fxhealth;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welnovo.fxhealth.permission.JPUSH_MESSAGE";
  }
}
