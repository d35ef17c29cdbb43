package id.galreria.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int primary = 0x7f0502f2;
        public static int primary_dark = 0x7f0502f3;
        public static int accent = 0x7f050019;
        public static int white = 0x7f05030e;
        public static int background_light = 0x7f050021;
        public static int background_dark = 0x7f05001e;
        public static int text_primary = 0x7f050309;
        public static int status_bar = 0x7f050302;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f001d;
        public static int app_full_name = 0x7f0f001c;
        public static int default_web_url = 0x7f0f0035;
        public static int error_connection = 0x7f0f0038;
        public static int btn_retry = 0x7f0f0025;
        public static int permission_camera_rationale = 0x7f0f00e7;
        public static int permission_mic_rationale = 0x7f0f00e8;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f10000b;
        public static int SplashTheme = 0x7f100197;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 0x7f120000;
    }
}
