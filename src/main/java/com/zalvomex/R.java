package com.zalvomex;

public final class R {
    public static final class xml {
        public static int device_admin_receiver = 0x7f150000;
        public static int device_filter = 0x7f150001;

        private xml() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f110024;
        public static int sollelia = 0x7f110115;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110040;
        public static int com_google_firebase_crashlytics_version_control_info = 0x7f110041;
        public static int firebase_database_url = 0x7f1100c2;
        public static int google_api_key = 0x7f1100c9;
        public static int google_app_id = 0x7f1100ca;
        public static int google_crash_reporting_api_key = 0x7f1100cb;
        public static int google_storage_bucket = 0x7f1100cc;
        public static int project_id = 0x7f110192;
        public static int gcm_defaultSenderId = 0x7f1100c8;
        public static int default_web_client_id = 0x7f110060;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Nia = 0x7f120140;
        public static int Theme_Nia_Splash = 0x7f120141;
        public static int NightAdjusted_Theme_Nia = 0x7f1200ac;
        public static int NightAdjusted_Theme_Splash = 0x7f1200ad;

        private style() {
        }
    }

    public static final class layout {
        public static int migratedb_update = 0x7f0e005c;

        private layout() {
        }
    }

    public static final class id {
        public static int progressBar = 0x7f0b013d;
        public static int textView = 0x7f0b0185;

        private id() {
        }
    }

    public static final class color {
        public static int black30 = 0x7f060021;
        public static int ic_launcher_background_tint = 0x7f060061;
        public static int ic_launcher_foreground_tint = 0x7f060062;

        private color() {
        }
    }

    private R() {
    }
}
