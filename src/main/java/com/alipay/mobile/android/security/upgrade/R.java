package com.alipay.mobile.android.security.upgrade;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int mp_aliupgrade_dynamicTextSize = 0x7f0301aa;
    public static final int mp_aliupgrade_emojiMaxRenderLength = 0x7f0301ab;
    public static final int mp_aliupgrade_emojiSize = 0x7f0301ac;
    public static final int mp_aliupgrade_supportEmoji = 0x7f0301ad;
    public static final int mp_aliupgrade_supportEmotion = 0x7f0301ae;
  }

  public static final class color {
    private color() {}

    public static final int colorLightGray = 0x7f050032;
    public static final int color_transparent = 0x7f050035;
    public static final int color_update_00aaee = 0x7f050036;
    public static final int color_update_108eea = 0x7f050037;
    public static final int color_update_333333 = 0x7f050038;
    public static final int color_update_black = 0x7f050039;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f06004f;
    public static final int activity_vertical_margin = 0x7f060050;
  }

  public static final class drawable {
    private drawable() {}

    public static final int retry_download_dialog_btn_bg_pressed = 0x7f0700d0;
    public static final int retry_download_dialog_btn_bg_selector = 0x7f0700d1;
    public static final int update_common_dialog_bg = 0x7f0701e3;
    public static final int update_common_dialog_cancel_btn_bg_pressed = 0x7f0701e4;
    public static final int update_common_dialog_cancel_btn_bg_selector = 0x7f0701e5;
    public static final int update_common_dialog_confirm_btn_bg_pressed = 0x7f0701e6;
    public static final int update_common_dialog_confirm_btn_bg_selector = 0x7f0701e7;
    public static final int update_common_dialog_force_confirm_btn_bg_pressed = 0x7f0701e8;
    public static final int update_common_dialog_force_confirm_btn_bg_selector = 0x7f0701e9;
    public static final int update_dialog_icon = 0x7f0701ea;
  }

  public static final class id {
    private id() {}

    public static final int retry_dialog_cancel_btn_layout = 0x7f0800f4;
    public static final int retry_dialog_cancel_btn_tv = 0x7f0800f5;
    public static final int retry_dialog_confirm_btn_tv = 0x7f0800f6;
    public static final int retry_dialog_content_tv = 0x7f0800f7;
    public static final int retry_dialog_context_layout = 0x7f0800f8;
    public static final int retry_dialog_title_layout = 0x7f0800f9;
    public static final int retry_dialog_title_tv = 0x7f0800fa;
    public static final int update_cancel_tv = 0x7f08016a;
    public static final int update_confirm_tv = 0x7f08016b;
    public static final int update_icon_iv = 0x7f08016c;
    public static final int update_icon_ll = 0x7f08016d;
    public static final int update_line_viewone = 0x7f08016e;
    public static final int update_line_viewtwo = 0x7f08016f;
    public static final int update_ll_bottom = 0x7f080170;
    public static final int update_msg_ll = 0x7f080171;
    public static final int update_msg_scrollview = 0x7f080172;
    public static final int update_msg_tv = 0x7f080173;
    public static final int update_title_ll = 0x7f080174;
    public static final int update_title_tv = 0x7f080175;
  }

  public static final class layout {
    private layout() {}

    public static final int update_common_dialog = 0x7f0b0074;
    public static final int update_retry_dialog = 0x7f0b0075;
  }

  public static final class string {
    private string() {}

    public static final int about_check_new_app = 0x7f0f001e;
    public static final int about_is_new_client = 0x7f0f001f;
    public static final int about_serve_system_business = 0x7f0f0020;
    public static final int about_silent_update_find_new_version = 0x7f0f0021;
    public static final int about_update_find_new_version = 0x7f0f0022;
    public static final int about_update_force_process = 0x7f0f0023;
    public static final int about_update_next_time_to_choice = 0x7f0f0024;
    public static final int about_update_now = 0x7f0f0025;
    public static final int alipay_download = 0x7f0f0027;
    public static final int alipay_downloading_new_app = 0x7f0f0028;
    public static final int alipay_wallet = 0x7f0f0029;
    public static final int client_update_desc = 0x7f0f0054;
    public static final int exit_wallet = 0x7f0f0074;
    public static final int openplatform_exdownload = 0x7f0f00b1;
    public static final int openplatform_exdownload_finished = 0x7f0f00b2;
    public static final int openplatform_exdownload_percent_title = 0x7f0f00b3;
    public static final int openplatform_exdownloadservice_fail = 0x7f0f00b4;
    public static final int openplatform_exdownloadservice_no = 0x7f0f00b5;
    public static final int openplatform_exdownloadservice_quit = 0x7f0f00b6;
    public static final int openplatform_exdownloadservice_yes = 0x7f0f00b7;
    public static final int retry_download = 0x7f0f00bf;
    public static final int retry_download_title = 0x7f0f00c0;
    public static final int silent_update_default_desc = 0x7f0f00c6;
    public static final int silent_update_find_new_version = 0x7f0f00c7;
    public static final int silent_update_install = 0x7f0f00c8;
    public static final int silent_update_next_time = 0x7f0f00c9;
    public static final int update_cancel = 0x7f0f00d9;
    public static final int update_fail_retry = 0x7f0f00da;
    public static final int update_fail_retry_title = 0x7f0f00db;
    public static final int upgrade_download_failed = 0x7f0f00dd;
  }

  public static final class style {
    private style() {}

    public static final int mp_aliupgrade_text_light_gray_20 = 0x7f1002c8;
    public static final int mp_aliupgrade_updateCommonDialogTheme = 0x7f1002c9;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] mp_aliupgrade_emojiAttr = { 0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301ad, 0x7f0301ae };
    public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_dynamicTextSize = 0;
    public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiMaxRenderLength = 1;
    public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiSize = 2;
    public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmoji = 3;
    public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmotion = 4;
  }
}
