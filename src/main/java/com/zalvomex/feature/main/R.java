package com.zalvomex.feature.main;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int clearing = 2131230825;
        public static int edit2_icon_48 = 2131230848;
        public static int edit2_icon_48_disabled = 2131230849;
        public static int edit_icon_48 = 2131230850;
        public static int edit_icon_48_disabled = 2131230851;
        public static int grid_icon_48 = 2131230856;
        public static int grid_icon_48_disabled = 2131230857;
        public static int icon_about_24_normal = 2131230868;
        public static int phone_black = 2131230952;
        public static int phone_white = 2131230953;
        public static int projector_black = 2131230954;
        public static int projector_white = 2131230955;
        public static int room_size = 2131230956;
        public static int schedule_icon_48 = 2131230957;
        public static int schedule_icon_48_disabled = 2131230958;
        public static int screen_black = 2131230959;
        public static int screen_white = 2131230960;
        public static int trash_icon_48 = 2131230965;
        public static int trash_icon_48_disabled = 2131230966;
        public static int videoconf_black = 2131230967;
        public static int videoconf_white = 2131230968;
        public static int whiteboard_black = 2131230969;
        public static int whiteboard_white = 2131230970;

        private drawable() {
        }
    }

    public static final class string {
        public static int feature_main_title = 2131820733;

        private string() {
        }
    }
}
