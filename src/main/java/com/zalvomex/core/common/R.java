package com.zalvomex.core.common;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int baseline_123_24 = 2131230804;
        public static int logo_app = 2131230933;
        public static int logo_app_wm = 2131230934;
    }

    public static final class string {
        private string() {}

        public static int about = 2131820571;
        public static int about_text = 2131820572;
        public static int about_title = 2131820573;
        public static int app_name = 2131820580;
        public static int beta_update = 2131820583;
        public static int button_ok = 2131820586;
        public static int cancel = 2131820594;
        public static int check_update = 2131820600;
        public static int clear_app_confirmation_message = 2131820603;
        public static int clear_app_data = 2131820604;
        public static int company_logo = 2131820628;
        public static int contact_your_reseller = 2131820634;
        public static int data_size = 2131820637;
        public static int demo_mode = 2131820642;
        public static int device_hash = 2131820643;
        public static int device_password = 2131820644;
        public static int device_setup = 2131820645;
        public static int enroll_device_text = 2131820650;
        public static int enrolled_device_text = 2131820651;
        public static int except_between = 2131820652;
        public static int home_screen2 = 2131820750;
        public static int ip_address = 2131820756;
        
        // Languages
        public static int language_ar = 2131820757;
        public static int language_ca = 2131820758;
        public static int language_da = 2131820759;
        public static int language_de = 2131820760;
        public static int language_el = 2131820761;
        public static int language_en = 2131820762;
        public static int language_es = 2131820763;
        public static int language_fi = 2131820764;
        public static int language_fo = 2131820765;
        public static int language_fr = 2131820766;
        public static int language_hu = 2131820767;
        public static int language_it = 2131820768;
        public static int language_lv = 2131820769;
        public static int language_nl = 2131820770;
        public static int language_nn = 2131820771;
        public static int language_no = 2131820772;
        public static int language_pl = 2131820773;
        public static int language_pt = 2131820774;
        public static int language_ru = 2131820775;
        public static int language_sv = 2131820776;
        public static int language_tr = 2131820777;
        
        public static int loading = 2131820817;
        public static int ls_url = 2131820825;
        public static int mac_address = 2131820912;
        public static int more_options = 2131820917;
        public static int no_theme = 2131820928;
        public static int please_register = 2131820942;
        public static int reboot_each_day_at = 2131820952;
        public static int reload_settings = 2131820954;
        public static int server_setup = 2131820973;
        public static int settings = 2131820975;
        public static int show_logo = 2131820976;
        public static int test_connection = 2131821000;
        public static int theme_image = 2131821001;
        
        // Timeouts
        public static int timeout_10mins = 2131821005;
        public static int timeout_15mins = 2131821006;
        public static int timeout_20mins = 2131821007;
        public static int timeout_30mins = 2131821008;
        public static int timeout_45mins = 2131821009;
        public static int timeout_5mins = 2131821010;
        public static int timeout_disabled = 2131821011;
        
        public static int timezone = 2131821012;
        public static int unenroll_message = 2131821019;
        public static int unenroll_warning = 2131821020;
        public static int unenrool_device = 2131821021;
        public static int update_app = 2131821022;
        public static int updating = 2131821023;
        public static int version_s = 2131821027;
        public static int view_settings = 2131821030;
    }

    public static final class color {
        private color() {}
        
        public static int colorFree = 2131099705;
        public static int colorReleasedSoon = 2131099714;
        public static int colorReserved = 2131099715;
    }
}
