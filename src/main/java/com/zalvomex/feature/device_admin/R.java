package com.zalvomex.feature.device_admin;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 2131820580;
  }

  public static final class xml {
    private xml() {
    }

    public static int device_admin_receiver = 2132082688;
  }
}
