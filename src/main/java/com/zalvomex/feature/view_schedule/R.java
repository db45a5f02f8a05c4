package com.zalvomex.feature.view_schedule;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int arrow_left_active = 0x7f080050;
        public static int arrow_left_disabled = 0x7f080051;
        public static int arrow_right_active = 0x7f080052;
        public static int arrow_right_disabled = 0x7f080053;
        public static int button_prev_active = 0x7f080062;
        public static int button_prev_disabled = 0x7f080063;
        public static int edit_icon_48 = 0x7f080082;
        public static int edit_icon_48_disabled = 0x7f080083;
        public static int schedule_icon_48 = 0x7f0800ed;
        public static int schedule_icon_48_disabled = 0x7f0800ee;

        private drawable() {
        }
    }

    public static final class string {
        public static int feature_view_schedule_title = 0x7f1100bf;

        private string() {
        }
    }
}
