package com.sydelix.autoupdate;

public final class R {
    public static final class string {
        public static final int NgIntentAction=2131034123;
        public static final int NgStartingGame=2131034122;
        public static final int NgStartingServer=2131034121;
        public static final int _appidKey=2131034126;
        public static final int _gameKey=2131034124;
        public static final int _serverKey=2131034125;
        public static final int app_name=2131034113;
        public static final int background_download=2131034116;
        public static final int background_right=2131034167;
        public static final int can_not_download_msg=2131034190;
        public static final int cancel=2131034148;
        public static final int change_account_sso=2131034139;
        public static final int choose_upload=2131034205;
        public static final int deploy_game=2131034168;
        public static final int dialog_tittle_des_sd=2131034169;
        public static final int distribution_name=2131034166;
        public static final int download_complete_msg=2131034186;
        public static final int download_failed_msg=2131034187;
        public static final int downloaded=2131034114;
        public static final int downloading_wait_msg=2131034185;
        public static final int edit_text_done=2131034195;
        public static final int edit_text_go=2131034197;
        public static final int edit_text_next=2131034196;
        public static final int edit_text_return=2131034194;
        public static final int edit_text_search=2131034200;
        public static final int edit_text_send=2131034198;
        public static final int edit_text_submit=2131034199;
        public static final int enter_soon=2131034160;
        public static final int err_dialog_default_msg_format=2131034179;
        public static final int err_dialog_dismiss_button=2131034178;
        public static final int exit_no=2131034152;
        public static final int exit_title=2131034150;
        public static final int exit_yes=2131034151;
        public static final int failure_deploy=2131034172;
        public static final int finish_deploy=2131034171;
        public static final int forget_password_gohelp=2131034143;
        public static final int forget_password_phone_hint=2131034144;
        public static final int forget_password_send=2131034142;
        public static final int gameDirectory=2131034165;
        public static final int gamejs_name=2131034163;
        public static final int google_maps_api_key=2131034193;
        public static final int hello=2131034112;
        public static final int initialization_text=2131034191;
        public static final int initialization_text_lastchar=2131034192;
        public static final int install_stage1=2131034174;
        public static final int install_stage2=2131034175;
        public static final int install_stage3=2131034176;
        public static final int install_stage4=2131034177;
        public static final int login_alert_user_empty=2131034131;
        public static final int login_btn_join=2131034132;
        public static final int login_btn_signin=2131034130;
        public static final int login_label_password=2131034128;
        public static final int login_label_username=2131034127;
        public static final int login_no_account=2131034133;
        public static final int login_prompt_username=2131034129;
        public static final int network_failure_msg=2131034188;
        public static final int nickname_btn_close=2131034134;
        public static final int notification_downloaded=2131034115;
        public static final int notification_title=2131034164;
        public static final int please_update_msg=2131034204;
        public static final int prepare_deploy=2131034170;
        public static final int progress_dialog_message_prefix_connecting=2131034120;
        public static final int progress_dialog_message_prefix_downloading=2131034119;
        public static final int progress_dialog_msg=2131034181;
        public static final int progress_dialog_title=2131034180;
        public static final int progress_dialog_title_connecting=2131034118;
        public static final int progress_dialog_title_downloading=2131034117;
        public static final int progress_login=2131034156;
        public static final int progress_modify=2131034158;
        public static final int progress_register=2131034157;
        public static final int progress_send=2131034159;
        public static final int register_btn_login=2131034138;
        public static final int register_btn_register=2131034137;
        public static final int register_label_nickname=2131034136;
        public static final int register_prompt_nickname=2131034135;
        public static final int reset_password_sent=2131034146;
        public static final int resume_text=2131034201;
        public static final int resume_text_lastchar=2131034202;
        public static final int retry=2131034149;
        public static final int sd_card_full_dialog_message=2131034184;
        public static final int server_connection_error=2131034147;
        public static final int server_error=2131034145;
        public static final int setup_account_finish=2131034140;
        public static final int setup_account_username_hint=2131034141;
        public static final int toast_modify_prompt=2131034162;
        public static final int toast_sdmounted=2131034173;
        public static final int toast_welcome=2131034161;
        public static final int unable_to_load_msg=2131034203;
        public static final int usb_not_present_dialog_msg=2131034183;
        public static final int usb_not_ready_dialog_msg=2131034182;
        public static final int validation_nickname_error=2131034153;
        public static final int validation_sex_error=2131034154;
        public static final int validation_username_password_error=2131034155;
        public static final int working_connection_msg=2131034189;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg1024_600_clear=2130837504;
        public static final int blank=2130837505;
        public static final int btn_bg=2130837506;
        public static final int btn_normal3=2130837507;
        public static final int btn_pressed3=2130837508;
        public static final int btn_state3=2130837509;
        public static final int firstframe=2130837510;
        public static final int icon=2130837511;
        public static final int logo=2130837512;
        public static final int mbga_filled_box=2130837513;
        public static final int mbga_ralnevan_loading=2130837514;
        public static final int mbga_ralnevan_splash=2130837515;
        public static final int mbga_toast_bg=2130837516;
        public static final int progress_horizontal=2130837517;
        public static final int progress_indeterminate_horizontal=2130837518;
        public static final int progressbar_indeterminate1=2130837519;
        public static final int progressbar_indeterminate2=2130837520;
        public static final int progressbar_indeterminate3=2130837521;
        public static final int welcome_bg=2130837522;
    }
    public static final class color {
        public static final int edit_hint_text_color=2131165190;
        public static final int edit_hint_text_color2=2131165191;
        public static final int edit_text_color=2131165187;
        public static final int edit_text_color2=2131165189;
        public static final int go_register_color=2131165188;
        public static final int gohelp_button_color=2131165192;
        public static final int label_text_color=2131165186;
        public static final int simiple_button_color=2131165184;
        public static final int text_color=2131165185;
    }
    public static final class style {
        public static final int CustomProgressBarHorizontal=2131099651;
        public static final int NewDialog=2131099654;
        public static final int Theme=2131099648;
        public static final int Theme_CoreSplash=2131099650;
        public static final int Theme_NoBackground=2131099649;
        public static final int nicknameDialog=2131099652;
        public static final int normalText=2131099653;
    }
    public static final class xml {
        public static final int market=2130968576;
    }
    public static final class layout {
        public static final int activity_weakaccount=2130903040;
        public static final int custom_notification_layout=2130903041;
        public static final int jskit=2130903042;
        public static final int main=2130903043;
        public static final int mainview=2130903044;
        public static final int mbga_ralnevan_splash=2130903045;
        public static final int mbga_toast=2130903046;
    }
    public static final class id {
        public static final int BootProgress=2131230730;
        public static final int SplashView=2131230735;
        public static final int button1=2131230725;
        public static final int downloadtext=2131230737;
        public static final int frame_splash=2131230739;
        public static final int image=2131230726;
        public static final int lay_btn=2131230724;
        public static final int linearLayout1=2131230720;
        public static final int linearlayout01=2131230721;
        public static final int progressBar1=2131230723;
        public static final int progress_horizontal=2131230727;
        public static final int progress_horizontal_text=2131230738;
        public static final int progress_small=2131230736;
        public static final int rootLayout=2131230729;
        public static final int splashbg=2131230731;
        public static final int startup_spinner=2131230733;
        public static final int startup_text=2131230732;
        public static final int startup_text_ellipsis=2131230734;
        public static final int text=2131230728;
        public static final int toast_layout_root=2131230740;
        public static final int toast_modify_prompt=2131230743;
        public static final int toast_username=2131230741;
        public static final int toast_welcome=2131230742;
        public static final int webview1=2131230722;
    }
}
