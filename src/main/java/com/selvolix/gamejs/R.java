package com.selvolix.gamejs;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int simiple_button_color=0x7f070000;
        public static final int text_color=0x7f070001;
        public static final int label_text_color=0x7f070002;
        public static final int edit_text_color=0x7f070003;
        public static final int edit_text_color2=0x7f070005;
        public static final int go_register_color=0x7f070004;
        public static final int edit_hint_text_color=0x7f070006;
        public static final int edit_hint_text_color2=0x7f070007;
        public static final int gohelp_button_color=0x7f070008;
    }
    public static final class drawable {
        public static final int bg1024_600_clear=0x7f020000;
        public static final int blank=0x7f020001;
        public static final int btn_bg=0x7f020002;
        public static final int btn_normal3=0x7f020003;
        public static final int btn_pressed3=0x7f020004;
        public static final int btn_state3=0x7f020005;
        public static final int firstframe=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int logo=0x7f020008;
        public static final int mbga_filled_box=0x7f020009;
        public static final int mbga_ralnevan_loading=0x7f02000a;
        public static final int mbga_ralnevan_splash=0x7f02000b;
        public static final int mbga_toast_bg=0x7f02000c;
        public static final int progress_horizontal=0x7f02000d;
        public static final int progress_indeterminate_horizontal=0x7f02000e;
        public static final int progressbar_indeterminate1=0x7f02000f;
        public static final int progressbar_indeterminate2=0x7f020010;
        public static final int progressbar_indeterminate3=0x7f020011;
        public static final int welcome_bg=0x7f020012;
    }
    public static final class layout {
        public static final int activity_weakaccount=0x7f030000;
        public static final int custom_notification_layout=0x7f030001;
        public static final int jskit=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mainview=0x7f030004;
        public static final int mbga_ralnevan_splash=0x7f030005;
        public static final int mbga_toast=0x7f030006;
    }
    public static final class id {
        public static final int BootProgress=0x7f08000a;
        public static final int SplashView=0x7f08000f;
        public static final int button1=0x7f080005;
        public static final int downloadtext=0x7f080011;
        public static final int frame_splash=0x7f080013;
        public static final int image=0x7f080006;
        public static final int lay_btn=0x7f080004;
        public static final int linearLayout1=0x7f080000;
        public static final int linearlayout01=0x7f080001;
        public static final int progressBar1=0x7f080003;
        public static final int progress_horizontal=0x7f080007;
        public static final int progress_horizontal_text=0x7f080012;
        public static final int progress_small=0x7f080010;
        public static final int rootLayout=0x7f080009;
        public static final int splashbg=0x7f08000b;
        public static final int startup_spinner=0x7f08000d;
        public static final int startup_text=0x7f08000c;
        public static final int startup_text_ellipsis=0x7f08000e;
        public static final int text=0x7f080008;
        public static final int toast_layout_root=0x7f080014;
        public static final int toast_modify_prompt=0x7f080017;
        public static final int toast_username=0x7f080015;
        public static final int toast_welcome=0x7f080016;
        public static final int webview1=0x7f080002;
    }
    public static final class string {
        public static final int NgStartingServer=0x7f050009;
        public static final int NgStartingGame=0x7f05000a;
        public static final int NgIntentAction=0x7f05000b;
        public static final int _gameKey=0x7f05000c;
        public static final int _serverKey=0x7f05000d;
        public static final int _appidKey=0x7f05000e;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int downloaded=0x7f050002;
        public static final int notification_downloaded=0x7f050003;
        public static final int background_download=0x7f050004;
        public static final int progress_dialog_title_downloading=0x7f050005;
        public static final int progress_dialog_title_connecting=0x7f050006;
        public static final int progress_dialog_message_prefix_downloading=0x7f050007;
        public static final int progress_dialog_message_prefix_connecting=0x7f050008;
        public static final int login_label_username=0x7f05000f;
        public static final int login_label_password=0x7f050010;
        public static final int login_prompt_username=0x7f050011;
        public static final int login_btn_signin=0x7f050012;
        public static final int login_alert_user_empty=0x7f050013;
        public static final int login_btn_join=0x7f050014;
        public static final int login_no_account=0x7f050015;
        public static final int nickname_btn_close=0x7f050016;
        public static final int register_prompt_nickname=0x7f050017;
        public static final int register_label_nickname=0x7f050018;
        public static final int register_btn_register=0x7f050019;
        public static final int register_btn_login=0x7f05001a;
        public static final int change_account_sso=0x7f05001b;
        public static final int setup_account_finish=0x7f05001c;
        public static final int setup_account_username_hint=0x7f05001d;
        public static final int forget_password_send=0x7f05001e;
        public static final int server_error=0x7f050021;
        public static final int forget_password_gohelp=0x7f05001f;
        public static final int forget_password_phone_hint=0x7f050020;
        public static final int reset_password_sent=0x7f050022;
        public static final int server_connection_error=0x7f050023;
        public static final int cancel=0x7f050024;
        public static final int retry=0x7f050025;
        public static final int exit_title=0x7f050026;
        public static final int exit_yes=0x7f050027;
        public static final int exit_no=0x7f050028;
        public static final int progress_login=0x7f05002c;
        public static final int progress_register=0x7f05002d;
        public static final int progress_modify=0x7f05002e;
        public static final int progress_send=0x7f05002f;
        public static final int enter_soon=0x7f050030;
        public static final int toast_welcome=0x7f050031;
        public static final int toast_modify_prompt=0x7f050032;
        public static final int validation_nickname_error=0x7f050029;
        public static final int validation_sex_error=0x7f05002a;
        public static final int validation_username_password_error=0x7f05002b;
        public static final int notification_title=0x7f050034;
        public static final int gamejs_name=0x7f050033;
        public static final int gameDirectory=0x7f050035;
        public static final int distribution_name=0x7f050036;
        public static final int background_right=0x7f050037;
        public static final int deploy_game=0x7f050038;
        public static final int dialog_tittle_des_sd=0x7f050039;
        public static final int prepare_deploy=0x7f05003a;
        public static final int finish_deploy=0x7f05003b;
        public static final int failure_deploy=0x7f05003c;
        public static final int toast_sdmounted=0x7f05003d;
        public static final int install_stage1=0x7f05003e;
        public static final int install_stage2=0x7f05003f;
        public static final int install_stage3=0x7f050040;
        public static final int install_stage4=0x7f050041;
        public static final int err_dialog_dismiss_button=0x7f050042;
        public static final int err_dialog_default_msg_format=0x7f050043;
        public static final int progress_dialog_title=0x7f050044;
        public static final int progress_dialog_msg=0x7f050045;
        public static final int usb_not_ready_dialog_msg=0x7f050046;
        public static final int usb_not_present_dialog_msg=0x7f050047;
        public static final int sd_card_full_dialog_message=0x7f050048;
        public static final int downloading_wait_msg=0x7f050049;
        public static final int download_complete_msg=0x7f05004a;
        public static final int download_failed_msg=0x7f05004b;
        public static final int network_failure_msg=0x7f05004c;
        public static final int working_connection_msg=0x7f05004d;
        public static final int can_not_download_msg=0x7f05004e;
        public static final int initialization_text=0x7f05004f;
        public static final int initialization_text_lastchar=0x7f050050;
        public static final int google_maps_api_key=0x7f050051;
        public static final int resume_text=0x7f050059;
        public static final int resume_text_lastchar=0x7f05005a;
        public static final int unable_to_load_msg=0x7f05005b;
        public static final int please_update_msg=0x7f05005c;
        public static final int choose_upload=0x7f05005d;
        public static final int edit_text_done=0x7f050053;
        public static final int edit_text_return=0x7f050052;
        public static final int edit_text_next=0x7f050054;
        public static final int edit_text_go=0x7f050055;
        public static final int edit_text_send=0x7f050056;
        public static final int edit_text_submit=0x7f050057;
        public static final int edit_text_search=0x7f050058;
    }
    public static final class xml {
        public static final int market=0x7f040000;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
        public static final int Theme_NoBackground=0x7f060001;
        public static final int Theme_CoreSplash=0x7f060002;
        public static final int CustomProgressBarHorizontal=0x7f060003;
        public static final int nicknameDialog=0x7f060004;
        public static final int normalText=0x7f060005;
        public static final int NewDialog=0x7f060006;
    }
}
