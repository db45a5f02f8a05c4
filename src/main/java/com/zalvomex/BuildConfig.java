package com.zalvomex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "no.sollelia.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "solleliaPlayer";
  public static final int VERSION_CODE = 30216001;
  public static final String VERSION_NAME = "3.0.216";
  public static final String FLAVOR_device = "player";
  public static final String FLAVOR_type = "sollelia";
  public static final String google_client_id = "";
  public static final String msgraph_client_id = "";
  public static final String playerDefault = "";
  public static final String sensorServerUrl = "https://sensors.example";
  public static final String update = "https://updates.vendor.example/lsp/";
  public static final String url = "https://ws.vendor.example/";
  public static final String url2 = "https://backend.vendor.example/";
  public static final String url3 = "https://vendor.example";
}
