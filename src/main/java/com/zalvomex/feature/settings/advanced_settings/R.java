package com.zalvomex.feature.settings.advanced_settings;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int button_next_active = 2131230816;

    public static int button_next_disabled = 2131230817;

    public static int button_prev_active = 2131230818;

    public static int button_prev_disabled = 2131230819;

    public static int icon_exit = 2131230872;

    public static int icon_exit_disabled = 2131230873;

    public static int icon_reset = 2131230876;

    public static int icon_update = 2131230879;

    public static int icon_update_disabled = 2131230880;

    private drawable() {
    }
  }
}
