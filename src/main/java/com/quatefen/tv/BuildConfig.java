package com.quatefen.tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.quatefen.tv";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prodAndroid";

  public static final int VERSION_CODE = 118100;

  public static final String VERSION_NAME = "1.8.1";

  /** Root of one backend for all four URLs (e.g. the local stand-in's), from -Dbackend.url; unset: the values below. */
  private static final String BACKEND_URL = System.getProperty("backend.url");

  public static final String CAB_BASE_URL = BACKEND_URL != null ? BACKEND_URL : "https://mobile.example/";

  public static final String PORTAL_BASE_URL = BACKEND_URL != null ? BACKEND_URL : "https://www.portal.example/";

  public static final String SOCKET_URL = BACKEND_URL != null ? BACKEND_URL.replaceFirst("^http", "ws") + "websocket" : "wss://ws.tv.example/websocket";

  public static final String TV_BASE_URL = BACKEND_URL != null ? BACKEND_URL + "tv/" : "https://api.tv.example/tv/";

  public static final String FLAVOR_environment = "prod";

  public static final String FLAVOR_os = "android";
}
