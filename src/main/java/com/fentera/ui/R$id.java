/*
 * Holds integer ids, keyed by name, for the views and related items of this package's Android user
 * interface, with values between 2131427328 and 2131427502. Most fields have a literal
 * initializer, so they are constant expressions that Java copies into any class compiled against
 * them. The update-dialog ids (btn_update, lv_update_log, update_percent and the like) are blank
 * finals that the static block at the end fills in. The class keeps no other state and needs no
 * call order: first use initializes the class and runs that block before any blank final can be
 * read.
 */
package com.fentera.ui;

/**
 * Final, with only static fields, so it works purely as a namespace of ids; nothing shown creates
 * an instance.
 */
public final class R$id {
    /**
     * A literal-initialized static final int is inlined into other classes, so changing a value
     * here reaches another class only after that class is recompiled.
     */
    public static final int action0 = 2131427462;
    public static final int action_bar = 2131427402;
    public static final int action_bar_activity_content = 2131427328;
    public static final int action_bar_container = 2131427401;
    public static final int action_bar_root = 2131427397;
    public static final int action_bar_spinner = 2131427329;
    public static final int action_bar_subtitle = 2131427371;
    public static final int action_bar_title = 2131427370;
    public static final int action_context_bar = 2131427403;
    public static final int action_divider = 2131427466;
    public static final int action_menu_divider = 2131427330;
    public static final int action_menu_presenter = 2131427331;
    public static final int action_mode_bar = 2131427399;
    public static final int action_mode_bar_stub = 2131427398;
    public static final int action_mode_close_button = 2131427372;
    public static final int activity_chooser_view_content = 2131427373;
    public static final int alertTitle = 2131427385;
    public static final int always = 2131427365;
    public static final int back = 2131427349;
    public static final int beginning = 2131427362;
    /**
     * Blank final with no initializer, so it is not a constant expression and cannot be a switch
     * case label or an annotation value; the static block sets it to 2131427439.
     */
    public static final int btn_cancel;
    public static final int btn_edit_send_quick = 2131427431;
    /**
     * Blank final, set to 2131427436 in the static block, one below btn_update_retry at
     * 2131427437.
     */
    public static final int btn_install;
    public static final int btn_share_cancel = 2131427492;
    /**
     * The share ids come in trios, with the share_ id, then the btn_share_ id, then the txt_share_
     * id: share_wechatmoments is 2131427476, btn_share_wechatmoments 2131427477 and
     * txt_share_wechatmoments 2131427478, and the wechat trio starts at 2131427479.
     */
    public static final int btn_share_link = 2131427489;
    public static final int btn_share_qq = 2131427483;
    public static final int btn_share_wechat = 2131427480;
    public static final int btn_share_wechatmoments = 2131427477;
    public static final int btn_share_weibo = 2131427486;
    /**
     * Blank final, set to 2131427438 in the static block. Callers read it from this class at run
     * time, not from a copy made at compile time.
     */
    public static final int btn_update;
    /**
     * Blank final, set to 2131427437, between btn_install and btn_update in numeric order even
     * though it is declared after both.
     */
    public static final int btn_update_retry;
    public static final int buttonPanel = 2131427380;
    public static final int cancel_action = 2131427463;
    public static final int checkbox = 2131427394;
    public static final int chronometer = 2131427469;
    public static final int collapseActionView = 2131427366;
    public static final int contentPanel = 2131427386;
    public static final int custom = 2131427392;
    public static final int customPanel = 2131427391;
    public static final int decor_content_parent = 2131427400;
    public static final int default_activity_button = 2131427376;
    public static final int disableHome = 2131427341;
    public static final int download = 2131427351;
    public static final int edit_query = 2131427404;
    public static final int edit_send_btn_send = 2131427430;
    public static final int edit_send_edit_area = 2131427423;
    public static final int edit_send_icon = 2131427424;
    public static final int edit_send_icon_weibo = 2131427432;
    public static final int edit_send_icon_weibo_check = 2131427433;
    public static final int edit_send_input = 2131427425;
    public static final int edit_send_post_txt_count = 2131427434;
    public static final int edit_send_send_area = 2131427428;
    public static final int edit_send_txt_share_to = 2131427429;
    public static final int end = 2131427363;
    public static final int end_padder = 2131427473;
    public static final int error_view_img_face = 2131427447;
    public static final int error_view_layout = 2131427446;
    public static final int error_view_txt_line1 = 2131427448;
    public static final int error_view_txt_line2 = 2131427449;
    public static final int expand_activities_button = 2131427374;
    public static final int expanded_menu = 2131427393;
    public static final int home = 2131427332;
    public static final int homeAsUp = 2131427342;
    public static final int icon = 2131427378;
    public static final int ifRoom = 2131427367;
    public static final int image = 2131427375;
    public static final int info = 2131427352;
    public static final int iv_comi_cover = 2131427474;
    public static final int layout_edit_send_quick_words = 2131427426;
    public static final int layout_edit_send_root = 2131427422;
    public static final int line1 = 2131427467;
    public static final int line3 = 2131427471;
    public static final int line_confirm_bottom_btns = 2131427443;
    public static final int line_confirm_bottom_top = 2131427442;
    public static final int line_edit_send_post_bottom = 2131427427;
    public static final int listMode = 2131427338;
    public static final int list_item = 2131427377;
    public static final int loading_anim = 2131427461;
    public static final int loading_view_layout = 2131427460;
    public static final int media_actions = 2131427465;
    public static final int message = 2131427350;
    public static final int middle = 2131427364;
    public static final int more = 2131427353;
    public static final int multiply = 2131427357;
    public static final int never = 2131427368;
    public static final int none = 2131427343;
    public static final int normal = 2131427339;
    public static final int parentPanel = 2131427382;
    public static final int progress_circular = 2131427334;
    public static final int progress_horizontal = 2131427335;
    public static final int radio = 2131427396;
    public static final int screen = 2131427358;
    public static final int scrollIndicatorDown = 2131427390;
    public static final int scrollIndicatorUp = 2131427387;
    public static final int scrollView = 2131427388;
    public static final int search = 2131427354;
    public static final int search_badge = 2131427406;
    public static final int search_bar = 2131427405;
    public static final int search_button = 2131427407;
    public static final int search_close_btn = 2131427412;
    public static final int search_edit_frame = 2131427408;
    public static final int search_go_btn = 2131427414;
    public static final int search_mag_icon = 2131427409;
    public static final int search_plate = 2131427410;
    public static final int search_src_text = 2131427411;
    public static final int search_voice_btn = 2131427415;
    public static final int select_dialog_listview = 2131427416;
    public static final int setting = 2131427355;
    public static final int share = 2131427356;
    public static final int share_link = 2131427488;
    public static final int share_qq = 2131427482;
    public static final int share_wechat = 2131427479;
    public static final int share_wechatmoments = 2131427476;
    public static final int share_weibo = 2131427485;
    public static final int shortcut = 2131427395;
    public static final int showCustom = 2131427344;
    public static final int showHome = 2131427345;
    public static final int showTitle = 2131427346;
    public static final int spacer = 2131427381;
    public static final int split_action_bar = 2131427336;
    public static final int src_atop = 2131427359;
    public static final int src_in = 2131427360;
    public static final int src_over = 2131427361;
    public static final int status_bar_latest_event_content = 2131427464;
    public static final int submit_area = 2131427413;
    public static final int tabMode = 2131427340;
    public static final int text = 2131427472;
    public static final int text2 = 2131427470;
    public static final int textSpacerNoButtons = 2131427389;
    public static final int time = 2131427468;
    public static final int title = 2131427379;
    public static final int titlebar_layout = 2131427493;
    public static final int titlebar_left_area = 2131427494;
    public static final int titlebar_left_btn1 = 2131427496;
    public static final int titlebar_left_txt1 = 2131427495;
    public static final int titlebar_loading = 2131427501;
    public static final int titlebar_right_area = 2131427497;
    public static final int titlebar_right_btn1 = 2131427498;
    public static final int titlebar_right_btn2 = 2131427499;
    public static final int titlebar_right_txt1 = 2131427500;
    public static final int titlebar_title = 2131427502;
    public static final int title_template = 2131427384;
    public static final int topPanel = 2131427383;
    public static final int tv_confirm_btn_left = 2131427444;
    public static final int tv_confirm_btn_right = 2131427445;
    public static final int tv_confirm_content = 2131427441;
    public static final int tv_confirm_title = 2131427440;
    /**
     * Blank final filled by the static block: tv_package_version, tv_package_time and
     * tv_package_size get 2131427450, 2131427451 and 2131427452, the reverse of their declared
     * order.
     */
    public static final int tv_package_size;
    public static final int tv_package_time;
    public static final int tv_package_version;
    public static final int tv_share_awardtitle = 2131427491;
    public static final int tv_share_title = 2131427475;
    /**
     * Blank final, set to 2131427456, just after layout_update_down at 2131427455.
     */
    public static final int tv_update_download_tip;
    /**
     * Blank final, set to 2131427459, the largest of the values the static block assigns.
     */
    public static final int tv_update_log_line;
    public static final int tv_update_title = 2131427435;
    public static final int txt_share_link = 2131427490;
    public static final int txt_share_qq = 2131427484;
    public static final int txt_share_wechat = 2131427481;
    public static final int txt_share_wechatmoments = 2131427478;
    public static final int txt_share_weibo = 2131427487;
    public static final int up = 2131427337;
    /**
     * Blank final, set to 2131427458, one below tv_update_log_line.
     */
    public static final int update_percent;
    public static final int useLogo = 2131427347;
    public static final int withText = 2131427369;
    public static final int wrap_content = 2131427348;
    /**
     * These four are blank finals declared after the constants, and the static block assigns them:
     * layout_update_log 2131427453, lv_update_log 2131427454, layout_update_down 2131427455 and
     * progress_update_download 2131427457.
     */
    public static final int layout_update_log;
    public static final int lv_update_log;
    public static final int layout_update_down;
    public static final int progress_update_download;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // Java requires exactly one assignment to each blank static final during class
        // initialization and rejects a missing or repeated one at compile time, so a new blank
        // final above needs its own line here.
        btn_cancel = 2131427439;
        btn_install = 2131427436;
        btn_update = 2131427438;
        btn_update_retry = 2131427437;
        layout_update_down = 2131427455;
        layout_update_log = 2131427453;
        lv_update_log = 2131427454;
        progress_update_download = 2131427457;
        tv_package_size = 2131427452;
        tv_package_time = 2131427451;
        tv_package_version = 2131427450;
        tv_update_download_tip = 2131427456;
        tv_update_log_line = 2131427459;
        update_percent = 2131427458;
    }
}
