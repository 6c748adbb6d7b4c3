/*
 * Holds named int ids for dimension resources as public static final fields, so callers can refer
 * to a dimension by name instead of by its number. There are no methods and no instance state;
 * callers only read static fields. Most fields are set by a literal in their declaration and are
 * constant variables. mti_timeline_width is a blank final filled in by the static initializer,
 * which changes how callers see it. Values ascend in declaration order, so a new id belongs at its
 * numeric position.
 */
package com.github.pridedor.datepicker;

/**
 * Dimen resource ids of the date picker.
 */
public final class DimenResources {

    /**
     * Initialised with a literal, so this is a constant variable. A caller that names it gets
     * 2131165844 copied into its own compiled code, and changing the value here has no effect on
     * that caller until it is compiled again.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    /**
     * The value jumps from 2131165891 on the line above to 2131165895 here. The ids are not
     * contiguous, so an id must not be derived from a neighbour by adding one, and nothing in
     * these classes needs the gap filled.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * Each id appears once in this class. A duplicate would let one number match two names when a
     * caller compares an id against these fields, and keeping the ascending order makes such a
     * duplicate easy to spot next to its neighbour.
     */
    public static final int compat_button_inset_horizontal_material = 2131165980;
    public static final int compat_button_inset_vertical_material = 2131165981;
    public static final int compat_button_padding_horizontal_material = 2131165982;
    public static final int compat_button_padding_vertical_material = 2131165983;
    public static final int compat_control_corner_material = 2131165984;
    public static final int compat_notification_large_icon_max_height = 2131165985;
    public static final int compat_notification_large_icon_max_width = 2131165986;
    public static final int disabled_alpha_material_dark = 2131166038;
    public static final int disabled_alpha_material_light = 2131166039;
    public static final int fastscroll_default_thickness = 2131166091;
    public static final int fastscroll_margin = 2131166092;
    public static final int fastscroll_minimum_range = 2131166093;
    public static final int highlight_alpha_material_colored = 2131166097;
    public static final int highlight_alpha_material_dark = 2131166098;
    public static final int highlight_alpha_material_light = 2131166099;
    public static final int hint_alpha_material_dark = 2131166100;
    public static final int hint_alpha_material_light = 2131166101;
    public static final int hint_pressed_alpha_material_dark = 2131166102;
    public static final int hint_pressed_alpha_material_light = 2131166103;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166107;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166108;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166109;
    /**
     * The mti_ dimension ids run from 2131166260 to 2131166264 here and continue with 2131166265
     * for mti_timeline_width, which gets its value from the static block at the end and not from
     * its declaration.
     */
    public static final int mti_month_height = 2131166260;
    public static final int mti_month_lbl_padding_horizontal = 2131166261;
    public static final int mti_month_lbl_padding_vertical = 2131166262;
    public static final int mti_month_lbl_text = 2131166263;
    public static final int mti_month_width = 2131166264;
    /**
     * Declared without an initializer, so it is not a constant variable even though it is final.
     * Callers read the field when they run and see a changed value without being recompiled, but
     * the name cannot be a switch case label or an annotation element value: case
     * DimenResources.mti_month_width compiles, case DimenResources.mti_timeline_width does not.
     */
    public static final int mti_timeline_width;
    public static final int notification_action_icon_size = 2131166318;
    public static final int notification_action_text_size = 2131166319;
    public static final int notification_big_circle_margin = 2131166320;
    public static final int notification_content_margin_start = 2131166321;
    public static final int notification_large_icon_height = 2131166322;
    public static final int notification_large_icon_width = 2131166323;
    public static final int notification_main_column_padding_top = 2131166324;
    public static final int notification_media_narrow_margin = 2131166325;
    public static final int notification_right_icon_size = 2131166326;
    public static final int notification_right_side_padding_top = 2131166327;
    public static final int notification_small_icon_background_padding = 2131166328;
    public static final int notification_small_icon_size_as_large = 2131166329;
    public static final int notification_subtext_size = 2131166330;
    public static final int notification_top_pad = 2131166331;
    public static final int notification_top_pad_large_text = 2131166332;
    public static final int tooltip_corner_radius = 2131166445;
    public static final int tooltip_horizontal_padding = 2131166446;
    public static final int tooltip_margin = 2131166447;
    public static final int tooltip_precise_anchor_extra_offset = 2131166448;
    public static final int tooltip_precise_anchor_threshold = 2131166449;
    public static final int tooltip_vertical_padding = 2131166450;
    public static final int tooltip_y_offset_non_touch = 2131166451;
    /**
     * Largest value in the class, 2131166452, which is still 16317195 below Integer.MAX_VALUE
     * (2147483647). Every id here therefore fits in a positive int without wrapping to a negative
     * number.
     */
    public static final int tooltip_y_offset_touch = 2131166452;

    static {
        // The only assignment of mti_timeline_width. A blank static final must be assigned exactly
        // once in the static initializer, so removing this line or adding a second assignment
        // stops the class from compiling. The block runs once, when the class is first
        // initialized, for example on the first read of this field. Reading a literal-initialised
        // constant does not trigger it, because that value is already copied into the caller.
        mti_timeline_width = 2131166265;
    }
}
