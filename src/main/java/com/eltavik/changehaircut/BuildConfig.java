package com.eltavik.changehaircut;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltavik.changehaircut";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 333;
  public static final String VERSION_NAME = "3.8.9";
  public static final boolean showBannerView = true;
  public static final boolean showFloatView = false;
  public static final boolean showSplashAd = true;
  public static final boolean showInterstitialAd = false;
  public static final boolean showComfirmBeforeDownloadAppOnBannerViewClick = false;
  public static final boolean showComfirmBeforeDownloadAppOnSplashAdClick = false;
  public static final boolean showRateButton = true;
  public static final boolean showAdButton = true;
}
