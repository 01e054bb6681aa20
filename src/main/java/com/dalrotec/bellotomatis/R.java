package com.dalrotec.bellotomatis;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int bg = 2130771968;
        public static int blue = 2130771969;
        public static int blue2 = 2130771970;
        public static int cyan = 2130771971;
        public static int green = 2130771972;
        public static int line = 2130771973;
        public static int muted = 2130771974;
        public static int orange = 2130771975;
        public static int panel = 2130771976;
        public static int panel2 = 2130771977;
        public static int purple = 2130771978;
        public static int red = 2130771979;
        public static int text = 2130771980;
        public static int yellow = 2130771981;
    }

    public static final class drawable {
        private drawable() {}

        public static int apk_background = 2130837504;
        public static int bell_otomatis_logo = 2130837505;
        public static int ic_launcher = 2130837506;
        public static int ic_menu_calendar = 2130837507;
        public static int ic_menu_info = 2130837508;
        public static int ic_menu_music = 2130837509;
        public static int ic_menu_text = 2130837510;
        public static int ic_menu_time = 2130837511;
        public static int ic_menu_tools = 2130837512;
        public static int ic_wifi_status = 2130837513;
        public static int icon_bg_theme = 2130837514;
        public static int icon_monochrome = 2130837515;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2130903040;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2130968576;
    }
}
