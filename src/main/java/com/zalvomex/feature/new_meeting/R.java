package com.zalvomex.feature.new_meeting;

public final class R {
    private R() {}

    public static final class drawable {
        public static int arrow_left_active = 2131230800;
        public static int arrow_left_disabled = 2131230801;
        public static int arrow_right_active = 2131230802;
        public static int arrow_right_disabled = 2131230803;
        public static int button_next_active = 2131230816;
        public static int button_next_disabled = 2131230817;
        public static int button_prev_active = 2131230818;
        public static int button_prev_disabled = 2131230819;
        public static int edit_icon_48 = 2131230850;
        public static int edit_icon_48_disabled = 2131230851;
        public static int schedule_icon_48 = 2131230957;
        public static int schedule_icon_48_disabled = 2131230958;

        private drawable() {}
    }
}
