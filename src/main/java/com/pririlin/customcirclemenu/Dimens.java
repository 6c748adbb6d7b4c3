/*
 * Holds a flat table of named int constants with no methods or instance state, and any class can
 * read them as Dimens.name. Most fields are compile-time constants, so javac copies their values
 * into every class that reads them. Four fields are blank finals, set in the static initializer at
 * the end and read from this class at run time. Values rise strictly in declaration order, so no
 * two fields share a number.
 */
package com.pririlin.customcirclemenu;

/**
 * Final and holding only static members, so the class is just a namespace for the int fields
 * below. Anything that reads the compile-time constants has their values baked in, so changing a
 * number here means recompiling those readers as well.
 */
public final class Dimens {
    /**
     * Values step by one through this run, from 2131165844 here up to 2131165891 at
     * abc_floating_window_z, then jump to 2131165895 at the next field. A value therefore cannot
     * be worked out by counting from a neighbour; copy each number exactly as written.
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
     * Names are sorted as plain text and the values follow that order, though the steps are not
     * always one: bottom_margin_room_icon is 2131165947 and the next field, cancel_icon_height, is
     * 2131165954.
     */
    public static final int adult_buttom_margin = 2131165928;
    public static final int adult_height = 2131165929;
    public static final int adult_icon_height = 2131165930;
    public static final int adult_icon_height_layout = 2131165931;
    public static final int adult_icon_margin = 2131165932;
    public static final int adult_left_margin = 2131165933;
    public static final int adult_right_margin = 2131165934;
    public static final int adult_top_margin = 2131165935;
    public static final int adult_width = 2131165936;
    public static final int arrow_icon_blue_height = 2131165937;
    public static final int arrow_icon_blue_width = 2131165938;
    public static final int bottom_margin_adult_icon = 2131165945;
    public static final int bottom_margin_child_icon = 2131165946;
    public static final int bottom_margin_room_icon = 2131165947;
    public static final int cancel_icon_height = 2131165954;
    public static final int cancel_icon_width = 2131165955;
    public static final int card_corner_radius = 2131165956;
    public static final int cardview_compat_inset_shadow = 2131165963;
    public static final int cardview_default_elevation = 2131165964;
    public static final int cardview_default_radius = 2131165965;
    public static final int child_bottom_margin = 2131165966;
    public static final int child_height = 2131165967;
    public static final int child_left_margin = 2131165968;
    public static final int child_text_top_margin = 2131165969;
    public static final int child_width = 2131165970;
    /**
     * Blank final with no initializer, so it is not a constant expression. The static block gives
     * it 2131165971, which sits between child_width at 2131165970 and coins_text_size_17 at
     * 2131165975. Every read goes through this class at run time and starts its initialization on
     * first use. The field also cannot serve as a switch case label or an annotation value.
     */
    public static final int circle_menu_button_size;
    /**
     * Set to 2131165972 in the static block, just after circle_menu_button_size. Like every blank
     * static final, it must be assigned exactly once there or the class will not compile.
     */
    public static final int circle_menu_distance;
    /**
     * Suffixes are only text here, so coins_text_size_17 through coins_text_size_25 take the
     * successive values 2131165975 to 2131165979 even though the suffixes skip 19, 21, 23 and 24.
     */
    public static final int coins_text_size_17 = 2131165975;
    public static final int coins_text_size_18 = 2131165976;
    public static final int coins_text_size_20 = 2131165977;
    public static final int coins_text_size_22 = 2131165978;
    public static final int coins_text_size_25 = 2131165979;
    public static final int compat_button_inset_horizontal_material = 2131165980;
    public static final int compat_button_inset_vertical_material = 2131165981;
    public static final int compat_button_padding_horizontal_material = 2131165982;
    public static final int compat_button_padding_vertical_material = 2131165983;
    public static final int compat_control_corner_material = 2131165984;
    public static final int compat_notification_large_icon_max_height = 2131165985;
    public static final int compat_notification_large_icon_max_width = 2131165986;
    public static final int currency_text_size_17 = 2131165987;
    public static final int currency_text_size_18 = 2131165988;
    public static final int currency_text_size_20 = 2131165989;
    public static final int currency_text_size_22 = 2131165990;
    public static final int currency_text_size_23 = 2131165991;
    /**
     * From here the values step by one with no break, from 2131165994 through every design_ field
     * up to down_arrow_fill_width at 2131166044. That holds for 44 design_ fields, ending at
     * design_textinput_caption_translate_y at 2131166037.
     */
    public static final int design_appbar_elevation = 2131165994;
    public static final int design_bottom_navigation_active_item_max_width = 2131165995;
    public static final int design_bottom_navigation_active_item_min_width = 2131165996;
    public static final int design_bottom_navigation_active_text_size = 2131165997;
    public static final int design_bottom_navigation_elevation = 2131165998;
    public static final int design_bottom_navigation_height = 2131165999;
    public static final int design_bottom_navigation_icon_size = 2131166000;
    public static final int design_bottom_navigation_item_max_width = 2131166001;
    public static final int design_bottom_navigation_item_min_width = 2131166002;
    public static final int design_bottom_navigation_margin = 2131166003;
    public static final int design_bottom_navigation_shadow_height = 2131166004;
    public static final int design_bottom_navigation_text_size = 2131166005;
    public static final int design_bottom_sheet_modal_elevation = 2131166006;
    public static final int design_bottom_sheet_peek_height_min = 2131166007;
    public static final int design_fab_border_width = 2131166008;
    public static final int design_fab_elevation = 2131166009;
    public static final int design_fab_image_size = 2131166010;
    public static final int design_fab_size_mini = 2131166011;
    public static final int design_fab_size_normal = 2131166012;
    public static final int design_fab_translation_z_hovered_focused = 2131166013;
    public static final int design_fab_translation_z_pressed = 2131166014;
    public static final int design_navigation_elevation = 2131166015;
    public static final int design_navigation_icon_padding = 2131166016;
    public static final int design_navigation_icon_size = 2131166017;
    public static final int design_navigation_item_horizontal_padding = 2131166018;
    public static final int design_navigation_item_icon_padding = 2131166019;
    public static final int design_navigation_max_width = 2131166020;
    public static final int design_navigation_padding_bottom = 2131166021;
    public static final int design_navigation_separator_vertical_padding = 2131166022;
    public static final int design_snackbar_action_inline_max_width = 2131166023;
    public static final int design_snackbar_background_corner_radius = 2131166024;
    public static final int design_snackbar_elevation = 2131166025;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166026;
    public static final int design_snackbar_max_width = 2131166027;
    public static final int design_snackbar_min_width = 2131166028;
    public static final int design_snackbar_padding_horizontal = 2131166029;
    public static final int design_snackbar_padding_vertical = 2131166030;
    public static final int design_snackbar_padding_vertical_2lines = 2131166031;
    public static final int design_snackbar_text_size = 2131166032;
    public static final int design_tab_max_width = 2131166033;
    public static final int design_tab_scrollable_min_width = 2131166034;
    public static final int design_tab_text_size = 2131166035;
    public static final int design_tab_text_size_2line = 2131166036;
    public static final int design_textinput_caption_translate_y = 2131166037;
    public static final int disabled_alpha_material_dark = 2131166038;
    public static final int disabled_alpha_material_light = 2131166039;
    public static final int distance_spinner_margin_14 = 2131166040;
    public static final int distance_spinner_margin_6_8 = 2131166041;
    public static final int divider_height = 2131166042;
    public static final int down_arrow_fill_height = 2131166043;
    public static final int down_arrow_fill_width = 2131166044;
    public static final int email_icon_height = 2131166046;
    public static final int email_icon_width = 2131166047;
    /**
     * Values jump from email_icon_width at 2131166047 to 2131166091 here, so the sequence keeps
     * its order across the break but not its step size.
     */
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
    public static final int hotel_header_bottom = 2131166104;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166107;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166108;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166109;
    public static final int itineray_date_bottom_margin = 2131166110;
    public static final int launcher_heading_margin = 2131166111;
    /**
     * The margin series is sorted by comparing names as strings, so values do not grow with the
     * number inside the name. margin_10 is 2131166115, margin_100 is 2131166116,
     * margin_10_negetive is 2131166117, and only then comes margin_11 at 2131166118. A new name
     * has to be placed by its text position, not its numeric one.
     */
    public static final int margin_0 = 2131166112;
    public static final int margin_0_5 = 2131166113;
    public static final int margin_1 = 2131166114;
    public static final int margin_10 = 2131166115;
    public static final int margin_100 = 2131166116;
    public static final int margin_10_negetive = 2131166117;
    public static final int margin_11 = 2131166118;
    /**
     * Blank final that the static block fills with 2131166119, the one value between margin_11 at
     * 2131166118 and margin_12 at 2131166120. Like the other blank finals, callers read it at run
     * time and it is never inlined into them.
     */
    public static final int margin_110;
    public static final int margin_12 = 2131166120;
    public static final int margin_120 = 2131166121;
    public static final int margin_13 = 2131166122;
    public static final int margin_130 = 2131166123;
    public static final int margin_14 = 2131166124;
    public static final int margin_140 = 2131166125;
    public static final int margin_15 = 2131166126;
    public static final int margin_150 = 2131166127;
    public static final int margin_15_negetive = 2131166128;
    public static final int margin_16 = 2131166129;
    public static final int margin_166 = 2131166130;
    public static final int margin_16_negetive = 2131166131;
    public static final int margin_17 = 2131166132;
    public static final int margin_170 = 2131166133;
    public static final int margin_17_negetive = 2131166134;
    public static final int margin_18 = 2131166135;
    public static final int margin_180 = 2131166136;
    public static final int margin_18_negetive = 2131166137;
    public static final int margin_19 = 2131166138;
    public static final int margin_19_negetive = 2131166139;
    /**
     * Text order places margin_1_negetive after margin_19_negetive, because the underscore sorts
     * after the digits. It gets 2131166140, one past margin_19_negetive at 2131166139, and
     * margin_2 follows at 2131166141.
     */
    public static final int margin_1_negetive = 2131166140;
    public static final int margin_2 = 2131166141;
    public static final int margin_20 = 2131166142;
    public static final int margin_200 = 2131166143;
    public static final int margin_20_negetive = 2131166144;
    public static final int margin_20_right = 2131166145;
    public static final int margin_21 = 2131166146;
    public static final int margin_21_negetive = 2131166147;
    public static final int margin_22 = 2131166148;
    public static final int margin_220 = 2131166149;
    public static final int margin_22_negetive = 2131166150;
    public static final int margin_230 = 2131166151;
    public static final int margin_24 = 2131166152;
    public static final int margin_240 = 2131166153;
    public static final int margin_25 = 2131166154;
    public static final int margin_250 = 2131166155;
    public static final int margin_25_image_height = 2131166156;
    public static final int margin_25_negetive = 2131166157;
    public static final int margin_260 = 2131166158;
    public static final int margin_27 = 2131166159;
    public static final int margin_28 = 2131166160;
    public static final int margin_2_4 = 2131166161;
    public static final int margin_2_5 = 2131166162;
    public static final int margin_2_negetive = 2131166163;
    public static final int margin_3 = 2131166164;
    public static final int margin_30 = 2131166165;
    public static final int margin_300 = 2131166166;
    public static final int margin_30_negetive = 2131166167;
    public static final int margin_32 = 2131166168;
    public static final int margin_33 = 2131166169;
    public static final int margin_34 = 2131166170;
    public static final int margin_35 = 2131166171;
    public static final int margin_37 = 2131166172;
    public static final int margin_38 = 2131166173;
    public static final int margin_3_negetive = 2131166174;
    public static final int margin_4 = 2131166175;
    public static final int margin_40 = 2131166176;
    public static final int margin_400 = 2131166177;
    public static final int margin_42 = 2131166178;
    public static final int margin_45 = 2131166179;
    public static final int margin_48 = 2131166180;
    public static final int margin_4_negative = 2131166181;
    public static final int margin_5 = 2131166182;
    public static final int margin_50 = 2131166183;
    public static final int margin_500 = 2131166184;
    public static final int margin_55 = 2131166185;
    public static final int margin_56 = 2131166186;
    public static final int margin_57 = 2131166187;
    public static final int margin_58 = 2131166188;
    public static final int margin_59 = 2131166189;
    public static final int margin_5_negetive = 2131166190;
    public static final int margin_6 = 2131166191;
    public static final int margin_60 = 2131166192;
    public static final int margin_60_image_width = 2131166193;
    public static final int margin_60_negetive = 2131166194;
    public static final int margin_620 = 2131166195;
    public static final int margin_65 = 2131166196;
    public static final int margin_6_8 = 2131166197;
    public static final int margin_7 = 2131166198;
    public static final int margin_70 = 2131166199;
    public static final int margin_72 = 2131166200;
    public static final int margin_75 = 2131166201;
    public static final int margin_7_negetive = 2131166202;
    public static final int margin_8 = 2131166203;
    public static final int margin_80 = 2131166204;
    public static final int margin_85 = 2131166205;
    public static final int margin_8_negetive = 2131166206;
    public static final int margin_9 = 2131166207;
    public static final int margin_90 = 2131166208;
    public static final int margin_95 = 2131166209;
    public static final int margin_bottom_100 = 2131166210;
    public static final int margin_for_attractions = 2131166211;
    public static final int margin_left_tripadvisor_reviews = 2131166212;
    public static final int margin_right_tripadvisor_reviews = 2131166213;
    public static final int marker_offset_x = 2131166214;
    public static final int marker_offset_y = 2131166215;
    /**
     * Values resume at 2131166266 after marker_offset_y at 2131166215, the largest jump in the
     * class. They then climb by one through the whole mtrl_ group to mtrl_toolbar_default_height
     * at 2131166313.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166266;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166267;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166268;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166269;
    public static final int mtrl_bottomappbar_height = 2131166270;
    public static final int mtrl_btn_corner_radius = 2131166271;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166272;
    public static final int mtrl_btn_disabled_elevation = 2131166273;
    public static final int mtrl_btn_disabled_z = 2131166274;
    public static final int mtrl_btn_elevation = 2131166275;
    public static final int mtrl_btn_focused_z = 2131166276;
    public static final int mtrl_btn_hovered_z = 2131166277;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166278;
    public static final int mtrl_btn_icon_padding = 2131166279;
    public static final int mtrl_btn_inset = 2131166280;
    public static final int mtrl_btn_letter_spacing = 2131166281;
    public static final int mtrl_btn_padding_bottom = 2131166282;
    public static final int mtrl_btn_padding_left = 2131166283;
    public static final int mtrl_btn_padding_right = 2131166284;
    public static final int mtrl_btn_padding_top = 2131166285;
    public static final int mtrl_btn_pressed_z = 2131166286;
    public static final int mtrl_btn_stroke_size = 2131166287;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166288;
    public static final int mtrl_btn_text_btn_padding_left = 2131166289;
    public static final int mtrl_btn_text_btn_padding_right = 2131166290;
    public static final int mtrl_btn_text_size = 2131166291;
    public static final int mtrl_btn_z = 2131166292;
    public static final int mtrl_card_elevation = 2131166293;
    public static final int mtrl_card_spacing = 2131166294;
    public static final int mtrl_chip_pressed_translation_z = 2131166295;
    public static final int mtrl_chip_text_size = 2131166296;
    public static final int mtrl_fab_elevation = 2131166297;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166298;
    public static final int mtrl_fab_translation_z_pressed = 2131166299;
    public static final int mtrl_navigation_elevation = 2131166300;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166301;
    public static final int mtrl_navigation_item_icon_padding = 2131166302;
    public static final int mtrl_snackbar_background_corner_radius = 2131166303;
    public static final int mtrl_snackbar_margin = 2131166304;
    public static final int mtrl_textinput_box_bottom_offset = 2131166305;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166306;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166307;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166308;
    public static final int mtrl_textinput_box_padding_end = 2131166309;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166310;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166311;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166312;
    public static final int mtrl_toolbar_default_height = 2131166313;
    /**
     * The step from 2131166313 on the previous line to 2131166317 here is another jump of more
     * than one; only the order is kept.
     */
    public static final int my_profile_image_height = 2131166317;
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
    /**
     * Still placed by text order: pad sorts before pay, so this field at 2131166333 comes just
     * before payment_card_margin at 2131166334.
     */
    public static final int paddingForPlusMinus = 2131166333;
    public static final int payment_card_margin = 2131166334;
    public static final int plus_bottom_margin = 2131166364;
    public static final int plus_height = 2131166365;
    public static final int plus_left_margin = 2131166366;
    public static final int plus_right_margin = 2131166367;
    public static final int plus_top_margin = 2131166368;
    public static final int plus_width = 2131166369;
    public static final int profile_camera_image_height = 2131166370;
    public static final int profile_camera_image_width = 2131166371;
    public static final int progress_width = 2131166372;
    public static final int rain_margin_50 = 2131166373;
    public static final int room_per_night_small = 2131166376;
    public static final int sequence_box_corner_size = 2131166379;
    public static final int simpletooltip_animation_padding = 2131166384;
    public static final int simpletooltip_arrow_height = 2131166385;
    public static final int simpletooltip_arrow_width = 2131166386;
    public static final int simpletooltip_margin = 2131166387;
    public static final int simpletooltip_overlay_offset = 2131166388;
    public static final int simpletooltip_padding = 2131166389;
    public static final int spot_size = 2131166390;
    public static final int star_left_margin = 2131166391;
    /**
     * text_size_ names follow the same string ordering. text_size_18 is 2131166417, and
     * text_size_2 comes after it at 2131166419. text_size_14_tab, at 2131166413, sits two steps
     * after text_size_14 at 2131166411.
     */
    public static final int text_size_1 = 2131166406;
    public static final int text_size_10 = 2131166407;
    public static final int text_size_11 = 2131166408;
    public static final int text_size_12 = 2131166409;
    public static final int text_size_13 = 2131166410;
    public static final int text_size_14 = 2131166411;
    public static final int text_size_14_tab = 2131166413;
    public static final int text_size_15 = 2131166414;
    public static final int text_size_16 = 2131166415;
    public static final int text_size_17 = 2131166416;
    public static final int text_size_18 = 2131166417;
    public static final int text_size_2 = 2131166419;
    public static final int text_size_20 = 2131166420;
    public static final int text_size_20_date = 2131166421;
    public static final int text_size_21 = 2131166422;
    public static final int text_size_22 = 2131166423;
    public static final int text_size_23 = 2131166424;
    public static final int text_size_24 = 2131166425;
    public static final int text_size_25 = 2131166426;
    public static final int text_size_28 = 2131166427;
    public static final int text_size_35 = 2131166428;
    public static final int text_size_4 = 2131166429;
    public static final int text_size_40 = 2131166430;
    public static final int text_size_45 = 2131166431;
    public static final int text_size_4_5 = 2131166432;
    public static final int text_size_5 = 2131166433;
    public static final int text_size_50 = 2131166434;
    public static final int text_size_5_5 = 2131166435;
    public static final int text_size_6 = 2131166436;
    public static final int text_size_7 = 2131166437;
    public static final int text_size_7_5 = 2131166438;
    /**
     * Blank final that the static block sets to 2131166439, between text_size_7_5 at 2131166438
     * and text_size_9 at 2131166440. Other classes get the value only through this class at run
     * time, after it has been initialized.
     */
    public static final int text_size_8;
    public static final int text_size_9 = 2131166440;
    public static final int timer_digital_digitWidth = 2131166441;
    public static final int timer_digital_halfDigitHeight = 2131166442;
    public static final int timer_digital_padding = 2131166443;
    public static final int tooltip_corner_radius = 2131166445;
    public static final int tooltip_horizontal_padding = 2131166446;
    public static final int tooltip_margin = 2131166447;
    public static final int tooltip_precise_anchor_extra_offset = 2131166448;
    public static final int tooltip_precise_anchor_threshold = 2131166449;
    public static final int tooltip_vertical_padding = 2131166450;
    public static final int tooltip_y_offset_non_touch = 2131166451;
    public static final int tooltip_y_offset_touch = 2131166452;
    /**
     * Highest value in the class, well above tooltip_y_offset_touch at 2131166451. Any field added
     * after it needs a larger number to keep the rising order.
     */
    public static final int widget_margin = 2131166479;

    static {
        // Runs once during class initialization, before any other class can read one of the four
        // blank finals. A blank static final can be set only in a static initializer like this
        // one, and only once, so moving or repeating any of these assignments stops compilation.
        circle_menu_button_size = 2131165971;
        circle_menu_distance = 2131165972;
        margin_110 = 2131166119;
        // Last of the four runtime-set fields. Every other field is already fixed by its
        // initializer and needs no step in this block.
        text_size_8 = 2131166439;
    }
}
