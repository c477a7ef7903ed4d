package com.calsazo.livemeeting.sdk;

public final class R {

    public static final class dimen {
        public static final int teacher_textsize_large = 2131362275;
        public static final int teacher_textsize_medium = 2131362276;
        public static final int teacher_textsize_small = 2131362277;
        public static final int teacher_textsize_xlarge = 2131362278;
        public static final int teacher_textsize_xsmall = 2131362279;
        public static final int teacher_textsize_xxlarge = 2131362280;
        public static final int teacher_textsize_xxsmall = 2131362281;
        public static final int teacher_textsize_xxxlarge = 2131362282;
    }

    public static final class color {
        public static final int G1 = 2131689496;
        public static final int black_80_transparent = 2131689604;
        public static final int button_dark_green = 2131689614;
        public static final int button_gray = 2131689615;
        public static final int common_btn_text_style = 2131689867;
        public static final int gray_50 = 2131689759;
        public static final int kprogresshud_default_color = 2131689767;
        public static final int kprogresshud_grey_color = 2131689768;
        public static final int student_yellow = 2131689806;
        public static final int student_yellow_dark = 2131689807;
        public static final int text_color_black = 2131689812;
        public static final int text_color_dark_yellow_default_white_pressed = 2131689879;
        public static final int text_color_gray = 2131689813;
        public static final int text_color_press = 2131689880;
        public static final int text_color_yellow_default_white_pressed = 2131689881;
        public static final int transparent_50 = 2131689819;
    }

    public static final class string {
        public static final int app_name = 2131296486;
    }

    public static final class id {
        public static final int background = 2131821568;
        public static final int confirm_only = 2131820800;
        public static final int container = 2131821181;
        public static final int details_label = 2131821570;
        public static final int label = 2131821569;
        public static final int left = 2131820591;
        public static final int right = 2131820592;
        public static final int right_confirm = 2131820801;
        public static final int title = 2131820579;
        public static final int yes_no = 2131820799;
        public static final int render_surface_view = 2131821571;
        public static final int focus_view = 2131821572;
    }

    public static final class drawable {
        public static final int btn_bottom_left_radius = 2130837956;
        public static final int btn_bottom_radius = 2130837958;
        public static final int btn_bottom_right_radius = 2130837959;
        public static final int btn_bottom_right_radius_10dp = 2130837960;
        public static final int camera_focus_ring_fail = 2130837974;
        public static final int camera_focus_ring_success = 2130837975;
        public static final int cb_selected = 2130837976;
        public static final int dialog_bottom = 2130838072;
        public static final int dialog_btn_selector = 2130838073;
        public static final int dialog_top = 2130838074;
        public static final int drawable_transparent = 2130838076;
        public static final int drawable_white = 2130838077;
        public static final int ic_16_9_paper_landscape = 2130838114;
        public static final int ic_16_9_paper_portrait = 2130838115;
        public static final int ic_a5_paper_landscape = 2130838116;
        public static final int ic_a_5_paper_portrait = 2130838119;
        public static final int ic_arrow = 2130838121;
        public static final int kprogresshud_spinner = 2130838180;
        public static final int list_dialog_cancal_style = 2130838186;
        public static final int round_menu_bg = 2130838285;
    }

    public static final class styleable {
        public static final int[] ABCCameraLivingView = new int[]{
                R.attr.aspect_ratio,
        };
        public static final int ABCCameraLivingView_aspect_ratio = 0;

        public static final int[] ABCLivingView = new int[]{
                R.attr.is_pubsh,
                R.attr.pubsh_width,
                R.attr.pubsh_hight,
        };
        public static final int ABCLivingView_is_pubsh = 0;
        public static final int ABCLivingView_pubsh_width = 1;
        public static final int ABCLivingView_pubsh_hight = 2;
    }

    public static final class xml {
        public static final int device_filter = 2131165185;
    }

    public static final class layout {
        public static final int kprogresshud_hud = 2130968805;
        public static final int layout_camera_view = 2130968806;
        public static final int yes_no_dialog = 2130968911;
    }

    public static final class style {
        public static final int ActivityTranslucent = 2131427356;
        public static final int class_dialog = 2131427764;
    }

    public final static class attr {

        public static final int is_pubsh = 2130772074;
        public static final int pubsh_width = 2130772075;
        public static final int pubsh_hight = 2130772076;
        public static final int aspect_ratio = 2130772069;
    }
}
