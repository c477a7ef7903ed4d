package com.ld.xhbstu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name scoped to this package for JPush message delivery.
     */
    public static final String JPUSH_MESSAGE="com.ld.xhbstu.permission.JPUSH_MESSAGE";
  }
}
