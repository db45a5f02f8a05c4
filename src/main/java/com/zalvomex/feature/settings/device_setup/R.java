package com.zalvomex.feature.settings.device_setup;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int button_more_options_active = 2131230814;

    public static int button_more_options_disabled = 2131230815;

    public static int button_next_active = 2131230816;

    public static int button_next_disabled = 2131230817;

    public static int button_prev_active = 2131230818;

    public static int button_prev_disabled = 2131230819;

    public static int button_server_active = 2131230820;

    public static int button_server_disabled = 2131230821;

    public static int grid_icon_48 = 2131230856;

    public static int grid_icon_48_disabled = 2131230857;

    public static int icon_exit = 2131230872;

    public static int icon_exit_disabled = 2131230873;

    public static int icon_update = 2131230879;

    public static int icon_update_disabled = 2131230880;

    private drawable() {
    }
  }
}
