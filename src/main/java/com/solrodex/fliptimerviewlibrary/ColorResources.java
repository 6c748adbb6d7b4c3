/*
 * Gives int color resource IDs readable names, so callers can pass them to color lookups without
 * naming a generated resource class. Nearly every field holds a literal constant expression, which
 * Java copies into each class that reads it. The one field set in the static block is instead read
 * from this class at run time. The numbers mean nothing by themselves here: they are only useful
 * against the resource table they were issued for, and nothing in this class keeps them in step
 * with it.
 */
package com.solrodex.fliptimerviewlibrary;

/**
 * Declared final and holding only static fields, so it works as a namespace: no instance is needed
 * to read any ID.
 */
public final class ColorResources {

    /**
     * Blank final, assigned in the static block at the bottom rather than here, so it is not a
     * constant expression. Reading it makes this class initialize first, and it cannot be a case
     * label: `case ColorResources.transparent:` fails to compile, while `case
     * ColorResources.black:` is accepted.
     */
    public static final int transparent;

    /**
     * Literal IDs like these are copied into every class that uses them, so changing a value here
     * has no effect on a caller until that caller is rebuilt as well.
     */
    public static final int material_deep_teal_200 = 2131099915;
    public static final int material_deep_teal_500 = 2131099916;

    public static final int material_grey_300 = 2131099919;

    public static final int material_blue_grey_900 = 2131099913;
    public static final int material_blue_grey_800 = 2131099912;
    public static final int material_blue_grey_950 = 2131099914;


    public static final int cardview_shadow_end_color = 2131099769;
    public static final int cardview_shadow_start_color = 2131099770;
    public static final int cardview_dark_background = 2131099767;
    public static final int cardview_light_background = 2131099768;



    /**
     * Entries in this block come in _dark and _light pairs with different IDs. This class never
     * chooses between them, so the caller must pick the one that matches its theme.
     */
    public static final int bright_foreground_material_dark = 2131099738;
    public static final int bright_foreground_material_light = 2131099739;
    public static final int bright_foreground_inverse_material_dark = 2131099736;
    public static final int bright_foreground_inverse_material_light = 2131099737;
    public static final int bright_foreground_disabled_material_dark = 2131099734;
    public static final int bright_foreground_disabled_material_light = 2131099735;

    public static final int error_color_material_dark = 2131099865;
    public static final int error_color_material_light = 2131099866;

    public static final int foreground_material_dark = 2131099878;
    public static final int foreground_material_light = 2131099879;

    public static final int highlighted_text_material_dark = 2131099894;
    public static final int highlighted_text_material_light = 2131099895;

    public static final int dim_foreground_material_dark = 2131099859;
    public static final int dim_foreground_material_light = 2131099860;
    public static final int dim_foreground_disabled_material_dark = 2131099857;
    public static final int dim_foreground_disabled_material_light = 2131099858;


    public static final int secondary_text_default_material_dark = 2131100365;
    public static final int secondary_text_default_material_light = 2131100366;
    public static final int secondary_text_disabled_material_dark = 2131100367;
    public static final int secondary_text_disabled_material_light = 2131100368;

    public static final int primary_text_default_material_dark = 2131100009;
    public static final int primary_text_default_material_light = 2131100010;
    public static final int primary_text_disabled_material_dark = 2131100011;
    public static final int primary_text_disabled_material_light = 2131100012;

    /**
     * Declaration order carries no meaning in this class: callers reach each ID by field name, and
     * constant fields do not depend on initialization order, so entries can be regrouped freely.
     */
    public static final int material_grey_600 = 2131099921;
    public static final int material_grey_850 = 2131099923;
    public static final int material_grey_900 = 2131099924;
    public static final int material_grey_50 = 2131099920;
    public static final int material_grey_100 = 2131099918;
    public static final int material_grey_800 = 2131099922;


    public static final int notification_icon_bg_color = 2131099979;
    public static final int notification_action_color_filter = 2131099978;

    public static final int tooltip_background_dark = 2131100387;
    public static final int tooltip_background_light = 2131100388;


    public static final int abc_color_highlight_material = 2131099652;

    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;


    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;


    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;


    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;


    /**
     * The switch thumb entries also pair up as dark and light, with separate normal and disabled
     * IDs, so a caller needs both the theme and the enabled state to pick one.
     */
    public static final int switch_thumb_normal_material_dark = 2131100381;
    public static final int switch_thumb_disabled_material_dark = 2131100377;
    public static final int switch_thumb_normal_material_light = 2131100382;
    public static final int switch_thumb_disabled_material_light = 2131100378;

    public static final int button_material_dark = 2131099740;
    public static final int button_material_light = 2131099741;

    public static final int background_floating_material_dark = 2131099712;
    public static final int background_floating_material_light = 2131099713;


    public static final int background_material_dark = 2131099714;
    public static final int background_material_light = 2131099715;
    public static final int primary_dark_material_dark = 2131100005;
    public static final int primary_dark_material_light = 2131100006;
    public static final int primary_material_dark = 2131100007;
    public static final int primary_material_light = 2131100008;

    public static final int switch_thumb_material_dark = 2131100379;
    public static final int switch_thumb_material_light = 2131100380;
    public static final int black = 2131099724;

    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_switch_track = 2131099672;

    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int ripple_material_dark = 2131100363;

    public static final int ripple_material_light = 2131100364;

    static {
        // Runs once when the class initializes, before any code can read transparent. Java
        // requires exactly one assignment to that blank final, so removing this line or assigning
        // it twice fails compilation.
        transparent = 2131100393;
    }
}
