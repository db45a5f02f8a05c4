package com.zalvomex.sync;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        // status colors of the room schedule
        public static int colorReleasedSoon = 2131099714;
        public static int colorReserved     = 2131099715;
        public static int colorFree         = 2131099705;
    }
}
