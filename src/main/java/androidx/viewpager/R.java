package androidx.viewpager;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968621;
        public static int font = 2130968778;
        public static int fontProviderAuthority = 2130968780;
        public static int fontProviderCerts = 2130968781;
        public static int fontProviderFetchStrategy = 2130968783;
        public static int fontProviderFetchTimeout = 2130968784;
        public static int fontProviderPackage = 2130968785;
        public static int fontProviderQuery = 2130968786;
        public static int fontStyle = 2130968788;
        public static int fontVariationSettings = 2130968789;
        public static int fontWeight = 2130968790;
        public static int ttcIndex = 2130969114;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131099812;
        public static int notification_icon_bg_color = 2131099813;
        public static int ripple_material_light = 2131099826;
        public static int secondary_text_default_material_light = 2131099828;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165267;
        public static int compat_button_inset_vertical_material = 2131165268;
        public static int compat_button_padding_horizontal_material = 2131165269;
        public static int compat_button_padding_vertical_material = 2131165270;
        public static int compat_control_corner_material = 2131165271;
        public static int compat_notification_large_icon_max_height = 2131165272;
        public static int compat_notification_large_icon_max_width = 2131165273;
        public static int notification_action_icon_size = 2131165527;
        public static int notification_action_text_size = 2131165528;
        public static int notification_big_circle_margin = 2131165529;
        public static int notification_content_margin_start = 2131165530;
        public static int notification_large_icon_height = 2131165531;
        public static int notification_large_icon_width = 2131165532;
        public static int notification_main_column_padding_top = 2131165533;
        public static int notification_media_narrow_margin = 2131165534;
        public static int notification_right_icon_size = 2131165535;
        public static int notification_right_side_padding_top = 2131165536;
        public static int notification_small_icon_background_padding = 2131165537;
        public static int notification_small_icon_size_as_large = 2131165538;
        public static int notification_subtext_size = 2131165539;
        public static int notification_top_pad = 2131165540;
        public static int notification_top_pad_large_text = 2131165541;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131230937;
        public static int notification_bg = 2131230938;
        public static int notification_bg_low = 2131230939;
        public static int notification_bg_low_normal = 2131230940;
        public static int notification_bg_low_pressed = 2131230941;
        public static int notification_bg_normal = 2131230942;
        public static int notification_bg_normal_pressed = 2131230943;
        public static int notification_icon_background = 2131230944;
        public static int notification_template_icon_bg = 2131230946;
        public static int notification_template_icon_low_bg = 2131230947;
        public static int notification_tile_bg = 2131230948;
        public static int notify_panel_notification_icon_bg = 2131230949;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131427381;
        public static int action_divider = 2131427383;
        public static int action_image = 2131427387;
        public static int action_text = 2131427393;
        public static int actions = 2131427394;
        public static int async = 2131427409;
        public static int blocking = 2131427420;
        public static int chronometer = 2131427447;
        public static int forever = 2131427506;
        public static int icon = 2131427543;
        public static int icon_group = 2131427544;
        public static int info = 2131427548;
        public static int italic = 2131427556;
        public static int line1 = 2131427594;
        public static int line3 = 2131427595;
        public static int normal = 2131427626;
        public static int notification_background = 2131427627;
        public static int notification_main_column = 2131427628;
        public static int notification_main_column_container = 2131427629;
        public static int right_icon = 2131427651;
        public static int right_side = 2131427652;
        public static int tag_transition_group = 2131427709;
        public static int tag_unhandled_key_event_manager = 2131427710;
        public static int tag_unhandled_key_listeners = 2131427711;
        public static int text = 2131427713;
        public static int text2 = 2131427714;
        public static int time = 2131427719;
        public static int title = 2131427720;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131492906;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131624029;
        public static int notification_action_tombstone = 2131624030;
        public static int notification_template_custom_big = 2131624037;
        public static int notification_template_icon_group = 2131624038;
        public static int notification_template_part_chronometer = 2131624042;
        public static int notification_template_part_time = 2131624043;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131820988;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886329;
        public static int TextAppearance_Compat_Notification_Info = 2131886330;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886332;
        public static int TextAppearance_Compat_Notification_Time = 2131886335;
        public static int TextAppearance_Compat_Notification_Title = 2131886337;
        public static int Widget_Compat_NotificationActionContainer = 2131886487;
        public static int Widget_Compat_NotificationActionText = 2131886488;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968621, 2130968876};
        public static int[] FontFamily = {2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968778, 2130968788, 2130968789, 2130968790, 2130969114};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
