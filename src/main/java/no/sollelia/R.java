package no.sollelia;

public final class R {
  private R() {}

  public static final class array {
    public static int pref_refresh_frequency_titles=0x7f030000;
    public static int pref_refresh_frequency_values=0x7f030001;
    private array() {}
  }

  public static final class drawable {
    public static int icon_exit=0x7f080098;
    public static int icon_exit_disabled=0x7f080099;
    public static int icon_update=0x7f08009f;
    public static int icon_update_disabled=0x7f0800a0;
    public static int logo_loop24=0x7f0800d7;
    public static int trash_icon_48=0x7f0800f5;
    private drawable() {}
  }

  public static final class string {
    public static int all_rights_reserved=0x7f11001f;
    public static int app_name=0x7f110024;
    public static int click_top_left_corner_and_enter_pincode=0x7f11003d;
    public static int enableProxy=0x7f110068;
    public static int feature_sollelia_whole_day=0x7f110073;
    public static int host=0x7f1100cf;
    public static int lock_button=0x7f110113;
    public static int loop24_as=0x7f110114;
    public static int sollelia_player_is_intended_for_use_with_loop24_products=0x7f110116;
    public static int sollelia_player_version=0x7f110117;
    public static int ls_enrolled_device_text=0x7f110118;
    public static int not_device_owner=0x7f110182;
    public static int not_lock_whitelisted=0x7f110183;
    public static int not_match=0x7f110184;
    public static int pin=0x7f11018b;
    public static int port=0x7f11018f;
    public static int pref_title_reboot=0x7f110190;
    public static int pref_title_refresh=0x7f110191;
    public static int proxy=0x7f110194;
    public static int start_url=0x7f1101b7;
    public static int start_url_needed=0x7f1101b8;
    public static int time_remaining=0x7f1101cc;
    public static int to_enter_this_settings_page_from_full_screen_sollelia_player=0x7f1101d6;
    public static int working_hours=0x7f1101ea;
    private string() {}
  }
}
