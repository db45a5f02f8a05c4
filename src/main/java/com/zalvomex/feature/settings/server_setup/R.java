package com.zalvomex.feature.settings.server_setup;

public final class R {
    private R() {}

    public static final class drawable {
        public static int button_next_active   = 0x7f080060;
        public static int button_next_disabled = 0x7f080061;
        public static int button_prev_active   = 0x7f080062;
        public static int button_prev_disabled = 0x7f080063;

        private drawable() {}
    }
}
