package com.zalvomex.feature.settings.localsetup.server_setup;

public final class R {
    private R() {}

    public static final class drawable {
        public static int arrow_left_active    = 0x7f080050;
        public static int arrow_left_disabled  = 0x7f080051;
        public static int arrow_right_active   = 0x7f080052;
        public static int arrow_right_disabled = 0x7f080053;
        public static int baseline_arrow_drop_down_24 = 0x7f080055;
        public static int button_next_active    = 0x7f080060;
        public static int button_next_disabled  = 0x7f080061;
        public static int button_prev_active    = 0x7f080062;
        public static int button_prev_disabled  = 0x7f080063;

        private drawable() {}
    }
}
