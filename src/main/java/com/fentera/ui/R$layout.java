/*
 * Gives named integer ids for the layout resources of this Android UI package, from
 * abc_action_bar_title_item at 2130903040 to title_bar at 2130903087. Most fields are constant
 * expressions that are copied into classes compiled against them. dialog_comi_update and
 * list_item_update_log are blank finals set by the static block when the class first initializes,
 * so reads of those two come from this class at run time.
 */
package com.fentera.ui;

/**
 * Final, with only static fields, so it acts only as a namespace of layout ids.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int comi_edit_send_view = 2130903067;
    /**
     * Blank final, set to 2130903068 by the static block; because it is not a constant, it cannot
     * be a switch case label.
     */
    public static final int dialog_comi_update;
    public static final int dialog_horizontal_confirm = 2130903069;
    public static final int error_view = 2130903070;
    public static final int layout_update_content = 2130903071;
    /**
     * Blank final, set to 2130903072, between layout_update_content at 2130903071 and loading_view
     * at 2130903073.
     */
    public static final int list_item_update_log;
    public static final int loading_view = 2130903073;
    public static final int notification_media_action = 2130903074;
    public static final int notification_media_cancel_action = 2130903075;
    public static final int notification_template_big_media = 2130903076;
    public static final int notification_template_big_media_narrow = 2130903077;
    public static final int notification_template_lines = 2130903078;
    public static final int notification_template_media = 2130903079;
    public static final int notification_template_part_chronometer = 2130903080;
    public static final int notification_template_part_time = 2130903081;
    public static final int popup_window_shareto = 2130903082;
    public static final int select_dialog_item_material = 2130903083;
    public static final int select_dialog_multichoice_material = 2130903084;
    public static final int select_dialog_singlechoice_material = 2130903085;
    public static final int support_simple_spinner_dropdown_item = 2130903086;
    public static final int title_bar = 2130903087;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // Both assignments must stay: Java will not compile if a blank static final is left
        // unassigned or is assigned twice during initialization.
        dialog_comi_update = 2130903068;
        list_item_update_log = 2130903072;
    }
}
