package com.zalvomex.feature.settings.view_settings;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAccent = 0x7f060030;
        public static int colorAccentTrans = 0x7f060031;
        public static int colorBackground = 0x7f060032;
        public static int colorBorder = 0x7f060033;
        public static int colorDarkFree = 0x7f060034;
        public static int colorDarkReleasedSoon = 0x7f060035;
        public static int colorDarkReserved = 0x7f060036;
        public static int colorDatePicker = 0x7f060037;
        public static int colorDemo = 0x7f060038;
        public static int colorFree = 0x7f060039;
        public static int colorPrimary = 0x7f06003a;
        public static int colorPrimaryDark = 0x7f06003b;
        public static int colorPrimaryDarkTrans = 0x7f06003c;
        public static int colorPrimaryDeepDark = 0x7f06003d;
        public static int colorPrimaryDeepDarkTrans = 0x7f06003e;
        public static int colorPrimaryMedium = 0x7f06003f;
        public static int colorPrimaryMediumTrans = 0x7f060040;
        public static int colorPrimaryTrans = 0x7f060041;
        public static int colorReleasedSoon = 0x7f060042;
        public static int colorReserved = 0x7f060043;
        public static int colorText = 0x7f060044;
        public static int gradientFreeEnd = 0x7f060058;
        public static int gradientFreeStart = 0x7f060059;
        public static int gradientReleasedSoonEnd = 0x7f06005a;
        public static int gradientReleasedSoonStart = 0x7f06005b;
        public static int gradientReservedEnd = 0x7f06005c;
        public static int gradientReservedStart = 0x7f06005d;
        public static int reportedResource = 0x7f0600af;
        public static int reportedResourceDark = 0x7f0600b0;

        private color() {
        }
    }

    public static final class drawable {
        public static int arrow_left_active = 0x7f080050;
        public static int arrow_left_disabled = 0x7f080051;
        public static int arrow_right_active = 0x7f080052;
        public static int arrow_right_disabled = 0x7f080053;
        public static int button_next_active = 0x7f080060;
        public static int button_next_disabled = 0x7f080061;
        public static int button_prev_active = 0x7f080062;
        public static int button_prev_disabled = 0x7f080063;
        public static int icon_save_48_disabled = 0x7f08009d;
        public static int icon_save_48_normal = 0x7f08009e;
        public static int phone_black = 0x7f0800e8;
        public static int phone_white = 0x7f0800e9;
        public static int projector_black = 0x7f0800ea;
        public static int projector_white = 0x7f0800eb;
        public static int room_size = 0x7f0800ec;
        public static int screen_black = 0x7f0800ef;
        public static int screen_white = 0x7f0800f0;
        public static int videoconf_black = 0x7f0800f7;
        public static int videoconf_white = 0x7f0800f8;
        public static int whiteboard_black = 0x7f0800f9;
        public static int whiteboard_white = 0x7f0800fa;

        private drawable() {
        }
    }
}
