package com.garranix.xinjigame;

public final class R {

    public static final class anim {

        public static final int smc_progress = 0x7f040000;
    }

    public static final class array {

        public static final int lang_spin = 0x7f050000;
    }

    public static final class attr {
    }

    public static final class drawable {

        public static final int app_icon = 0x7f020000;

        public static final int bg = 0x7f020001;

        public static final int ico_error = 0x7f020002;

        public static final int notify_icon_big = 0x7f020003;

        public static final int notify_icon_small = 0x7f020004;

        public static final int smc_loading = 0x7f020005;

        public static final int smc_splash = 0x7f020006;

        public static final int splash = 0x7f020007;

        public static final int ylsy_splash_land = 0x7f020008;

        public static final int ylsy_splash_port = 0x7f020009;
    }

    public static final class id {

        public static final int ScrollView1 = 0x7f080009;

        public static final int amount = 0x7f080011;

        public static final int bag_title = 0x7f080012;

        public static final int bg = 0x7f080000;

        public static final int button_auth = 0x7f080016;

        public static final int button_collect = 0x7f080019;

        public static final int button_login = 0x7f080017;

        public static final int button_logout = 0x7f08001a;

        public static final int button_pay = 0x7f080018;

        public static final int error_pic = 0x7f080002;

        public static final int et_order_id = 0x7f08000b;

        public static final int et_player_name = 0x7f08000e;

        public static final int et_product_name = 0x7f08000f;

        public static final int et_server_num = 0x7f08000d;

        public static final int et_username = 0x7f08000c;

        public static final int extra = 0x7f080013;

        public static final int imageView1 = 0x7f080014;

        public static final int linearLayout = 0x7f080006;

        public static final int mainwebview = 0x7f080004;

        public static final int msg = 0x7f080007;

        public static final int progressBar = 0x7f080008;

        public static final int progress_bar = 0x7f080003;

        public static final int splash_layout = 0x7f080005;

        public static final int status_tip = 0x7f080001;

        public static final int textView44 = 0x7f080010;

        public static final int textView_channel = 0x7f080015;

        public static final int tv_order_id = 0x7f08000a;
    }

    public static final class layout {

        public static final int captcha_progress_dialog_layout = 0x7f030000;

        public static final int layout_express_smc = 0x7f030001;

        public static final int layout_recharge = 0x7f030002;

        public static final int layout_splash = 0x7f030003;

        public static final int main_activity = 0x7f030004;
    }

    public static final class string {

        public static final int app_name = 0x7f060009;

        public static final int loading = 0x7f060008;

        public static final int smc_tip_1 = 0x7f060005;

        public static final int smc_tip_2 = 0x7f060006;

        public static final int smc_tip_3 = 0x7f060007;

        public static final int tip_init_timeout = 0x7f060000;

        public static final int tip_load_failed = 0x7f060001;

        public static final int tip_loading = 0x7f060002;

        public static final int tip_no_network = 0x7f060003;

        public static final int tip_validate_timeout = 0x7f060004;
    }

    public static final class style {

        public static final int DialogStyle = 0x7f070000;

        public static final int UnityThemeSelector = 0x7f070001;
    }
}
