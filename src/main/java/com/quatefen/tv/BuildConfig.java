package com.quatefen.tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.quatefen.tv";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prodAndroid";

  public static final int VERSION_CODE = 118100;

  public static final String VERSION_NAME = "1.8.1";

  public static final String CAB_BASE_URL = "https://mobile.example/";

  public static final String PORTAL_BASE_URL = "https://www.portal.example/";

  public static final String SOCKET_URL = "wss://ws.tv.example/websocket";

  public static final String TV_BASE_URL = "https://api.tv.example/tv/";

  public static final String FLAVOR_environment = "prod";

  public static final String FLAVOR_os = "android";
}
