/*
 * Holds two custom permission name strings under this package, for code that declares, checks or
 * requests them.
 */
package com.eltavik.changehaircut;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.eltavik.changehaircut.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.eltavik.changehaircut.permission.JPUSH_MESSAGE";
  }
}
