package com.garratia.app;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030004;

        private array() {}
    }

    public static final class drawable {
        public static int hokyo_gif = 0x7f0800e3;
        public static int home_logo = 0x7f0800e4;
        public static int ic_alert = 0x7f0800e5;
        public static int ic_bx_crown = 0x7f0800e9;
        public static int ic_bx_home = 0x7f0800ea;
        public static int ic_bx_search = 0x7f0800eb;
        public static int ic_category = 0x7f0800f2;
        public static int ic_credit_card = 0x7f0800f8;
        public static int ic_film = 0x7f0800f9;
        public static int ic_forward_10_sec = 0x7f0800fa;
        public static int ic_full_screen = 0x7f0800fb;
        public static int ic_google_login = 0x7f0800fc;
        public static int ic_google_logo = 0x7f0800fd;
        public static int ic_google_logo_white = 0x7f0800fe;
        public static int ic_outline_profile = 0x7f080101;
        public static int ic_outline_search = 0x7f080102;
        public static int ic_player_pause = 0x7f080108;
        public static int ic_player_play = 0x7f080109;
        public static int ic_premium = 0x7f08010a;
        public static int ic_replay = 0x7f08010b;
        public static int ic_rewind_10_sec = 0x7f08010c;
        public static int ic_upi = 0x7f080110;
        public static int ic_zoom_out = 0x7f080111;
        public static int premium_user_badge_2 = 0x7f08012e;
        public static int round_arrow_back_ios_24 = 0x7f080130;

        private drawable() {}
    }

    public static final class font {
        public static int convergence = 0x7f090000;
        public static int fjalla_one = 0x7f090001;
        public static int ibm_plex_sans_medium_italic = 0x7f090002;
        public static int muli = 0x7f090003;
        public static int muli_medium = 0x7f090004;
        public static int poppins = 0x7f090005;

        private font() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }

    public static final class raw {
        public static int anim_error = 0x7f100000;
        public static int anim_loading = 0x7f100001;

        private raw() {}
    }

    public static final class string {
        public static int advertise_email = 0x7f11001b;
        public static int already_have_an_account = 0x7f11001c;
        public static int app_name = 0x7f110020;
        public static int apply_artist_email = 0x7f110021;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f11002d;
        public static int contact_number = 0x7f110057;
        public static int continue_with_google = 0x7f110058;
        public static int create_a_new_account = 0x7f110059;
        public static int default_web_client_id = 0x7f11005c;
        public static int don_t_have_an_account = 0x7f11005e;
        public static int email = 0x7f110068;
        public static int facebook_app_id = 0x7f11009f;
        public static int facebook_client_token = 0x7f1100a0;
        public static int fb_login_protocol_scheme = 0x7f1100a2;
        public static int firebase_client_id = 0x7f1100a4;
        public static int gcm_defaultSenderId = 0x7f1100a5;
        public static int google_api_key = 0x7f1100a6;
        public static int google_app_id = 0x7f1100a7;
        public static int google_crash_reporting_api_key = 0x7f1100a8;
        public static int google_storage_bucket = 0x7f1100a9;
        public static int login = 0x7f1100ae;
        public static int login_with_another_account = 0x7f110100;
        public static int or_continue_with = 0x7f1100ef;
        public static int password = 0x7f1100f2;
        public static int project_id = 0x7f1100f6;
        public static int search = 0x7f110101;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f120006;

        private style() {}
    }
}
