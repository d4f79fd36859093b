package com.sohu.shdataanalysis;

/**
 *项目配置类（用于统计包的打包配置）
 */
public final class BuildConfig {
    //是否是调试模式，由打包配置定义
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.sohu.shdataanalysis";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.sohu.shdataanalysis";
}
