package com.zalvomex.feature.settings.local_setup.multi_room_setup;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int button_next_active = 2131230816;

    public static int button_next_disabled = 2131230817;

    public static int button_prev_active = 2131230818;

    public static int button_prev_disabled = 2131230819;

    public static int checkbox_checked = 2131230822;

    public static int checkbox_none = 2131230823;

    public static int checkbox_some = 2131230824;

    public static int grid_icon_48 = 2131230856;

    public static int grid_icon_48_disabled = 2131230857;

    public static int icon_collapse_48_active = 2131230870;

    public static int icon_collapse_48_disabled = 2131230871;

    public static int icon_expand_48_active = 2131230874;

    public static int icon_expand_48_disabled = 2131230875;

    private drawable() {
    }
  }
}
