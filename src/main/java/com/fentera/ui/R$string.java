/*
 * Names the string resource ids of this Android UI package as integers from 2131034112 upward,
 * covering toolbar and search labels, sharing, comment posting, permission prompts and the app
 * update flow. Most fields are constant expressions whose values are compiled into the classes
 * that use them. update_donwloadend and update_donwloadfail are blank finals filled by the static
 * block at class initialization, so a change to their numbers here reaches callers without
 * recompiling those callers.
 */
package com.fentera.ui;

/**
 * Final, with only static fields, so it serves purely as a lookup namespace for string ids.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131034112;
    public static final int abc_action_bar_home_description_format = 2131034113;
    public static final int abc_action_bar_home_subtitle_description_format = 2131034114;
    public static final int abc_action_bar_up_description = 2131034115;
    public static final int abc_action_menu_overflow_description = 2131034116;
    public static final int abc_action_mode_done = 2131034117;
    public static final int abc_activity_chooser_view_see_all = 2131034118;
    public static final int abc_activitychooserview_choose_application = 2131034119;
    public static final int abc_capital_off = 2131034120;
    public static final int abc_capital_on = 2131034121;
    public static final int abc_search_hint = 2131034122;
    public static final int abc_searchview_description_clear = 2131034123;
    public static final int abc_searchview_description_query = 2131034124;
    public static final int abc_searchview_description_search = 2131034125;
    public static final int abc_searchview_description_submit = 2131034126;
    public static final int abc_searchview_description_voice = 2131034127;
    public static final int abc_shareactionprovider_share_with = 2131034128;
    public static final int abc_shareactionprovider_share_with_application = 2131034129;
    public static final int abc_toolbar_collapse_description = 2131034130;
    public static final int com_sina_weibo_sdk_login = 2131034132;
    public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131034133;
    public static final int com_sina_weibo_sdk_logout = 2131034134;
    /**
     * Field order does not follow the numbers: this id, 2131034131, lies between
     * abc_toolbar_collapse_description at 2131034130 and the login string at 2131034132, so ids
     * must be looked up by name and not by position.
     */
    public static final int status_bar_notification_info_overflow = 2131034131;
    public static final int app_desc = 2131034135;
    public static final int app_name = 2131034136;
    public static final int cancel = 2131034137;
    public static final int check_update_error = 2131034138;
    public static final int check_update_ing = 2131034139;
    public static final int comment_post_edit = 2131034140;
    public static final int comment_post_quick = 2131034141;
    public static final int comment_post_send = 2131034142;
    public static final int comment_post_send_to = 2131034143;
    public static final int comment_post_txt_count = 2131034144;
    public static final int comment_reply_hint = 2131034145;
    public static final int comment_toast_empty = 2131034146;
    public static final int comment_toast_too_often = 2131034147;
    public static final int comment_txt_hint = 2131034148;
    public static final int confirm = 2131034149;
    public static final int continue_str = 2131034150;
    public static final int down_tip_title = 2131034151;
    public static final int down_wireless_pause_tip_content = 2131034152;
    public static final int error_txt_line_1 = 2131034153;
    public static final int error_txt_line_2 = 2131034154;
    public static final int install = 2131034155;
    public static final int league_ep_share_content = 2131034156;
    public static final int league_share_bet_comic_content = 2131034157;
    public static final int league_share_bet_comic_title = 2131034158;
    public static final int league_share_title = 2131034159;
    public static final int league_share_topic = 2131034160;
    public static final int no_camera_app = 2131034161;
    public static final int no_market_app = 2131034162;
    public static final int no_photo_app = 2131034163;
    public static final int pause = 2131034164;
    public static final int permission_audio_record = 2131034165;
    public static final int permission_bocked_dialog_content = 2131034166;
    public static final int permission_bocked_dialog_content_default = 2131034167;
    public static final int permission_bocked_dialog_title = 2131034168;
    public static final int permission_request_rationale = 2131034169;
    public static final int permission_write_storage = 2131034170;
    public static final int quick_comment = 2131034171;
    public static final int retry = 2131034172;
    public static final int share_error = 2131034173;
    public static final int share_error_network = 2131034174;
    public static final int share_error_noqq = 2131034175;
    public static final int share_error_noweixin = 2131034176;
    public static final int share_link = 2131034177;
    public static final int share_link_copy = 2131034178;
    public static final int share_link_copy_fail = 2131034179;
    public static final int share_qq = 2131034180;
    public static final int share_success = 2131034181;
    public static final int share_title_pre = 2131034182;
    public static final int share_wechat = 2131034183;
    public static final int share_wechat_moments = 2131034184;
    public static final int share_weibo = 2131034185;
    public static final int share_weibo_from = 2131034186;
    public static final int share_window_title_error = 2131034187;
    public static final int share_window_title_loading = 2131034188;
    public static final int update = 2131034189;
    public static final int update_already_new = 2131034190;
    /**
     * update_info_size at 2131034194 comes right after update_donwloading at 2131034193 in value
     * but is declared earlier, another place where source order and numeric order differ.
     */
    public static final int update_info_size = 2131034194;
    public static final int update_info_time = 2131034195;
    public static final int update_info_version = 2131034196;
    public static final int update_newest_version = 2131034197;
    public static final int update_package_log = 2131034198;
    public static final int update_title = 2131034199;
    /**
     * Blank final, set to 2131034191 by the static block. It is not a constant expression, so it
     * cannot be a switch case label or an annotation value.
     */
    public static final int update_donwloadend;
    /**
     * Blank final, set to 2131034192, one above update_donwloadend and one below
     * update_donwloading.
     */
    public static final int update_donwloadfail;
    /**
     * Unlike the two fields above it, this one is a constant, so classes compiled against it keep
     * 2131034193 until they are recompiled.
     */
    public static final int update_donwloading = 2131034193;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // These two lines run once, when the class initializes, before any code can read either
        // field. Java would reject the class if either line were removed or duplicated.
        update_donwloadend = 2131034191;
        update_donwloadfail = 2131034192;
    }
}
