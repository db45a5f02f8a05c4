package com.zalvomex.feature.multi;

public final class R {
    private R() {}

    public static final class drawable {
        public static int button_prev_active = 2131230818;
        public static int button_prev_disabled = 2131230819;
        public static int feature_foryou_ic_icon_placeholder = 2131230852;
        public static int icon_about_24_normal = 2131230868;

        private drawable() {}
    }

    public static final class string {
        public static int feature_multi_rooms_title = 2131820734;

        private string() {}
    }
}
