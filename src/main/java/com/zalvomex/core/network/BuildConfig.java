package com.zalvomex.core.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zalvomex.core.network";

  public static final String APPLICATION_ID = "com.loopmeeting";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final String BACKEND_URL = "http://example.com";

  public static final String url = "https://portal.example/admin/";

  public static final String url2 = "https://backend-stage.example/api/v1/";

  public static final String sollelia = "https://signage.example/app/";

  public static final String google_client_id = "YOUR_GOOGLE_CLIENT_ID";

  public static final String msgraph_client_id = "YOUR_MSGRAPH_CLIENT_ID";
}
