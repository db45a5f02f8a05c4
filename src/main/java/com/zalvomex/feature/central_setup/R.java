package com.zalvomex.feature.central_setup;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int button_next_active = 2131230816;

    public static int button_next_disabled = 2131230817;

    public static int button_prev_active = 2131230818;

    public static int button_prev_disabled = 2131230819;
  }
}
