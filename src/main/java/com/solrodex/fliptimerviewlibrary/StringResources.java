/*
 * Names int string resource IDs, mostly as literal constants. The singular and plural time-unit
 * words are set in a static block instead. Only IDs live here; the text they refer to is not in
 * this class.
 */
package com.solrodex.fliptimerviewlibrary;

public final class StringResources {

    /**
     * The leading underscore is needed because a Java identifier cannot begin with a digit; like
     * most fields here, this one is a literal constant.
     */
    public static final int _8 = 2131886118;
    /**
     * Singular and plural unit names are blank finals filled in the static block below. They are
     * therefore not constant expressions: they cannot be case labels, and reading one initializes
     * this class first.
     */
    public static final int Day;
    public static final int Days;
    public static final int Hour;
    public static final int Hours;
    public static final int Min;
    public static final int Mins;
    public static final int Month;
    public static final int Months;
    public static final int Sec;
    public static final int Secs;


    public static final int abc_action_bar_home_description = 2131886120;
    public static final int abc_action_bar_up_description = 2131886121;
    public static final int abc_action_menu_overflow_description = 2131886122;

    public static final int abc_action_mode_done = 2131886123;
    public static final int abc_activity_chooser_view_see_all = 2131886124;
    public static final int abc_activitychooserview_choose_application = 2131886125;

    public static final int  abc_capital_on = 2131886127;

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


    public static final int abc_shareactionprovider_share_with_application = 2131886145;
    public static final int abc_toolbar_collapse_description = 2131886146;

    static {
        // Runs once, when the class first initializes. Each blank final declared above must be
        // assigned exactly once here, or compilation fails.
        Day = 2131886080;
        Days = 2131886081;
        Hour = 2131886085;
        Hours = 2131886086;
        Min = 2131886090;
        Mins = 2131886091;
        Month = 2131886092;
        Months = 2131886093;
        Sec = 2131886095;
        Secs = 2131886096;
    }

    /**
     * Declared after the static block yet usable before it runs, because a literal constant does
     * not depend on initialization order.
     */
    public static final int abc_capital_off = 2131886126;

    public static final int search_menu_title = 2131887218;
    public static final int app_name = 2131886249;


    public static final int status_bar_notification_info_overflow = 2131887296;

    public static final int abc_searchview_description_voice = 2131886143;

    public static final int abc_shareactionprovider_share_with = 2131886144;
}
