package com.zalvomex.core.designsystem;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_shift = 2131230867;
        public static int core_designsystem_ic_placeholder_default = 2131230847;
        public static int glass_loopvisit_logo = 2131230853;
    }

    public static final class font {
        private font() {}

        public static int glass_body = 2131296256;
        public static int glass_body_700 = 2131296257;
        public static int glass_brand = 2131296258;
        public static int glass_brand_600 = 2131296259;
    }
}
