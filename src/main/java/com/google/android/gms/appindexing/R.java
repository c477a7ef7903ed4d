package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772607;
        public static final int circleCrop = 2130772441;
        public static final int colorScheme = 2130772608;
        public static final int imageAspectRatio = 2130772440;
        public static final int imageAspectRatioAdjust = 2130772439;
        public static final int scopeUris = 2130772609;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 2131689676;
        public static final int common_google_signin_btn_text_dark = 2131689868;
        public static final int common_google_signin_btn_text_dark_default = 2131689677;
        public static final int common_google_signin_btn_text_dark_disabled = 2131689678;
        public static final int common_google_signin_btn_text_dark_focused = 2131689679;
        public static final int common_google_signin_btn_text_dark_pressed = 2131689680;
        public static final int common_google_signin_btn_text_light = 2131689869;
        public static final int common_google_signin_btn_text_light_default = 2131689681;
        public static final int common_google_signin_btn_text_light_disabled = 2131689682;
        public static final int common_google_signin_btn_text_light_focused = 2131689683;
        public static final int common_google_signin_btn_text_light_pressed = 2131689684;
        public static final int common_plus_signin_btn_text_dark = 2131689870;
        public static final int common_plus_signin_btn_text_dark_default = 2131689685;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131689686;
        public static final int common_plus_signin_btn_text_dark_focused = 2131689687;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131689688;
        public static final int common_plus_signin_btn_text_light = 2131689871;
        public static final int common_plus_signin_btn_text_light_default = 2131689689;
        public static final int common_plus_signin_btn_text_light_disabled = 2131689690;
        public static final int common_plus_signin_btn_text_light_focused = 2131689691;
        public static final int common_plus_signin_btn_text_light_pressed = 2131689692;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130838007;
        public static final int common_google_signin_btn_icon_dark = 2130838008;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130838009;
        public static final int common_google_signin_btn_icon_dark_focused = 2130838010;
        public static final int common_google_signin_btn_icon_dark_normal = 2130838011;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130838012;
        public static final int common_google_signin_btn_icon_light = 2130838013;
        public static final int common_google_signin_btn_icon_light_disabled = 2130838014;
        public static final int common_google_signin_btn_icon_light_focused = 2130838015;
        public static final int common_google_signin_btn_icon_light_normal = 2130838016;
        public static final int common_google_signin_btn_icon_light_pressed = 2130838017;
        public static final int common_google_signin_btn_text_dark = 2130838018;
        public static final int common_google_signin_btn_text_dark_disabled = 2130838019;
        public static final int common_google_signin_btn_text_dark_focused = 2130838020;
        public static final int common_google_signin_btn_text_dark_normal = 2130838021;
        public static final int common_google_signin_btn_text_dark_pressed = 2130838022;
        public static final int common_google_signin_btn_text_light = 2130838023;
        public static final int common_google_signin_btn_text_light_disabled = 2130838024;
        public static final int common_google_signin_btn_text_light_focused = 2130838025;
        public static final int common_google_signin_btn_text_light_normal = 2130838026;
        public static final int common_google_signin_btn_text_light_pressed = 2130838027;
        public static final int common_ic_googleplayservices = 2130838028;
        public static final int common_plus_signin_btn_icon_dark = 2130838029;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130838030;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130838031;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130838032;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130838033;
        public static final int common_plus_signin_btn_icon_light = 2130838034;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130838035;
        public static final int common_plus_signin_btn_icon_light_focused = 2130838036;
        public static final int common_plus_signin_btn_icon_light_normal = 2130838037;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130838038;
        public static final int common_plus_signin_btn_text_dark = 2130838039;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130838040;
        public static final int common_plus_signin_btn_text_dark_focused = 2130838041;
        public static final int common_plus_signin_btn_text_dark_normal = 2130838042;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130838043;
        public static final int common_plus_signin_btn_text_light = 2130838044;
        public static final int common_plus_signin_btn_text_light_disabled = 2130838045;
        public static final int common_plus_signin_btn_text_light_focused = 2130838046;
        public static final int common_plus_signin_btn_text_light_normal = 2130838047;
        public static final int common_plus_signin_btn_text_light_pressed = 2130838048;
    }
    public static final class id {
        public static final int adjust_height = 2131820702;
        public static final int adjust_width = 2131820703;
        public static final int auto = 2131820672;
        public static final int dark = 2131820726;
        public static final int icon_only = 2131820724;
        public static final int light = 2131820727;
        public static final int none = 2131820607;
        public static final int normal = 2131820651;
        public static final int standard = 2131820608;
        public static final int wide = 2131820725;
        public static final int wrap_content = 2131820671;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131623943;
    }
    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131296776;
        public static final int auth_google_play_services_client_google_display_name = 2131296777;
        public static final int common_google_play_services_api_unavailable_text = 2131296273;
        public static final int common_google_play_services_enable_button = 2131296274;
        public static final int common_google_play_services_enable_text = 2131296275;
        public static final int common_google_play_services_enable_title = 2131296276;
        public static final int common_google_play_services_install_button = 2131296277;
        public static final int common_google_play_services_install_text_phone = 2131296278;
        public static final int common_google_play_services_install_text_tablet = 2131296279;
        public static final int common_google_play_services_install_title = 2131296280;
        public static final int common_google_play_services_invalid_account_text = 2131296281;
        public static final int common_google_play_services_invalid_account_title = 2131296282;
        public static final int common_google_play_services_network_error_text = 2131296283;
        public static final int common_google_play_services_network_error_title = 2131296284;
        public static final int common_google_play_services_notification_ticker = 2131296285;
        public static final int common_google_play_services_restricted_profile_text = 2131296286;
        public static final int common_google_play_services_restricted_profile_title = 2131296287;
        public static final int common_google_play_services_sign_in_failed_text = 2131296288;
        public static final int common_google_play_services_sign_in_failed_title = 2131296289;
        public static final int common_google_play_services_unknown_issue = 2131296290;
        public static final int common_google_play_services_unsupported_text = 2131296291;
        public static final int common_google_play_services_unsupported_title = 2131296292;
        public static final int common_google_play_services_update_button = 2131296293;
        public static final int common_google_play_services_update_text = 2131296294;
        public static final int common_google_play_services_update_title = 2131296295;
        public static final int common_google_play_services_updating_text = 2131296296;
        public static final int common_google_play_services_updating_title = 2131296297;
        public static final int common_google_play_services_wear_update_text = 2131296298;
        public static final int common_open_on_phone = 2131296299;
        public static final int common_signin_button_text = 2131296300;
        public static final int common_signin_button_text_long = 2131296301;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {2130772439, 2130772440, 2130772441};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772607, 2130772608, 2130772609};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
