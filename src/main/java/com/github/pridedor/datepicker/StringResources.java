/*
 * Holds int ids for strings as public static final fields, so callers can use a name for each id.
 * All the fields except number_array are literal constants copied into callers at compile time.
 * number_array is a blank final assigned in the static block and read at run time. Values ascend
 * in declaration order.
 */
package com.github.pridedor.datepicker;

/**
 * String resource ids of the date picker.
 */
public final class StringResources {

    public static final int abc_action_bar_home_description = 2131886120;
    public static final int abc_action_bar_up_description = 2131886121;
    public static final int abc_action_menu_overflow_description = 2131886122;
    public static final int abc_action_mode_done = 2131886123;
    public static final int abc_activity_chooser_view_see_all = 2131886124;
    public static final int abc_activitychooserview_choose_application = 2131886125;
    public static final int abc_capital_off = 2131886126;
    public static final int abc_capital_on = 2131886127;
    public static final int abc_menu_alt_shortcut_label = 2131886128;
    public static final int abc_menu_ctrl_shortcut_label = 2131886129;
    public static final int abc_menu_delete_shortcut_label = 2131886130;
    public static final int abc_menu_enter_shortcut_label = 2131886131;
    public static final int abc_menu_function_shortcut_label = 2131886132;
    public static final int abc_menu_meta_shortcut_label = 2131886133;
    public static final int abc_menu_shift_shortcut_label = 2131886134;
    public static final int abc_menu_space_shortcut_label = 2131886135;
    public static final int abc_menu_sym_shortcut_label = 2131886136;
    public static final int abc_prepend_shortcut_label = 2131886137;
    public static final int abc_search_hint = 2131886138;
    public static final int abc_searchview_description_clear = 2131886139;
    public static final int abc_searchview_description_query = 2131886140;
    public static final int abc_searchview_description_search = 2131886141;
    public static final int abc_searchview_description_submit = 2131886142;
    public static final int abc_searchview_description_voice = 2131886143;
    public static final int abc_shareactionprovider_share_with = 2131886144;
    public static final int abc_shareactionprovider_share_with_application = 2131886145;
    public static final int abc_toolbar_collapse_description = 2131886146;
    /**
     * A blank final and not a constant variable. It cannot be used as a switch case label, and
     * callers see a changed value without being recompiled.
     */
    public static final int number_array;
    public static final int search_menu_title = 2131887218;
    public static final int status_bar_notification_info_overflow = 2131887296;

    static {
        // The one assignment number_array gets. 2131887033 keeps the ascending order between
        // abc_toolbar_collapse_description and search_menu_title.
        number_array = 2131887033;
    }
}
