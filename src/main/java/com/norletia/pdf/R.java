package com.norletia.pdf;

public final class R {

    public static final class string {
        public static final int app_name = 2131296486;
    }

    public static final class drawable {
        public static final int kprogresshud_spinner = 2130838180;
    }

    public static final class color {
        public static final int kprogresshud_default_color = 2131689767;
        public static final int kprogresshud_grey_color = 2131689768;
    }

    public static final class id {
        public static final int background = 2131821568;
        public static final int container = 2131821181;
        public static final int details_label = 2131821570;
        public static final int label = 2131821569;
    }

    public static final class layout {
        public static final int kprogresshud_hud = 2130968805;
    }

    public static final class style {
        public static final int ActivityTranslucent = 2131427356;
    }
}
