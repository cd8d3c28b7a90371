/*
 * Holds the JPush message permission name as one string constant.
 */
package com.caldemex.zkxms_jian;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.caldemex.zkxms_jian.permission.JPUSH_MESSAGE";
  }
}
