package com.caldemex.zkxms_jian;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
