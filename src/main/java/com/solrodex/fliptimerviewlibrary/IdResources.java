/*
 * Maps view and layout ID names to the int IDs used to find views. Some are literal IDs, and
 * others are copied from the R.id class imported from the com.telvetia.pririlin package. The
 * literal fields are constant expressions fixed when each caller is built. The fields set in the
 * static block take whatever R.id holds when this class first initializes, so they follow that
 * generated class without edits here. The copied group covers upper and lower, front and back
 * parts with their texts, a divider, first and second digits for days, hours, minutes and seconds,
 * and a label for each of those units.
 */
package com.solrodex.fliptimerviewlibrary;

import com.telvetia.pririlin.R;

/**
 * Final and holding only static fields, so it serves as a namespace; reading an ID needs no
 * instance.
 */
public final class IdResources {

    /**
     * Literal IDs such as this one do not follow later changes to the resource table they came
     * from, unlike the R.id-backed fields further down.
     */
    public static final int home = 2131362644;

    public static final int async = 2131361950;
    public static final int blocking = 2131362018;
    public static final int forever = 2131362536;
    public static final int none = 2131363091;
    public static final int normal = 2131363092;

    public static final int icon_group = 2131362697;
    public static final int group_divider = 2131362620;

    public static final int content = 2131362234;
    public static final int contentPanel = 2131362235;
    public static final int custom = 2131362271;

    public static final int alertTitle = 2131361925;

    public static final int default_activity_button = 2131362295;

    public static final int select_dialog_listview = 2131363453;
    public static final int text = 2131363575;
    public static final int text2 = 2131363576;
    public static final int textSpacerNoButtons = 2131363581;
    public static final int textSpacerNoTitle = 2131363582;

    public static final int expand_activities_button = 2131362481;
    public static final int activity_chooser_view_content = 2131361878;
    public static final int icon = 2131362694;


    public static final int parentPanel = 2131363137;

    public static final int decor_content_parent = 2131362293;
    public static final int split_action_bar = 2131363502;

    public static final int action_bar_activity_content = 2131361859;
    public static final int action_bar_container = 2131361860;
    public static final int action_mode_bar_stub = 2131361873;
    public static final int action_mode_bar = 2131361872;
    public static final int action_mode_close_button = 2131361874;
    public static final int action_bar_root = 2131361861;
    public static final int action_bar = 2131361858;

    public static final int image = 2131362702;
    public static final int tabMode = 2131363548;
    public static final int listMode = 2131362907;
    public static final int list_item = 2131362908;
    public static final int progress_horizontal = 2131363261;
    public static final int progress_circular = 2131363260;
    public static final int left = 2131362869;
    public static final int top = 2131363680;
    public static final int scrollIndicatorUp = 2131363410;
    public static final int scrollView = 2131363411;
    public static final int right = 2131363342;
    public static final int bottom = 2131362043;
    public static final int scrollIndicatorDown = 2131363409;

    public static final int wrap_content = 2131364006;

    public static final int buttonPanel = 2131362077;

    public static final int expanded_menu = 2131362483;

    public static final int action_bar_spinner = 2131361862;

    public static final int checkbox = 2131362133;
    public static final int radio = 2131363282;
    public static final int up = 2131363921;

    public static final int screen = 2131363407;
    public static final int submenuarrow = 2131363537;

    public static final int title = 2131363624;
    public static final int titleDividerNoCustom = 2131363625;
    public static final int title_template = 2131363627;

    public static final int message = 2131363021;

    public static final int action_menu_presenter = 2131361871;
    public static final int action_menu_divider = 2131361870;

    public static final int shortcut = 2131363474;
    public static final int spacer = 2131363495;
    public static final int edit_query = 2131362373;
    public static final int submit_area = 2131363539;
    public static final int search_close_btn = 2131363427;
    public static final int search_mag_icon = 2131363437;
    public static final int search_edit_frame = 2131363431;
    public static final int search_plate = 2131363440;
    public static final int search_go_btn = 2131363433;
    public static final int search_voice_btn = 2131363444;

    public static final int topPanel = 2131363682;

    public static final int actions = 2131361877;
    public static final int line1 = 2131362879;
    public static final int right_icon = 2131363343;

    public static final int search_src_text = 2131363443;

    public static final int info = 2131362756;
    public static final int search_bar = 2131363424;

    public static final int action_bar_title = 2131361864;
    public static final int action_container = 2131361865;
    public static final int action_bar_subtitle = 2131361863;
    public static final int action_context_bar = 2131361866;
    public static final int line3 = 2131362880;
    public static final int customPanel = 2131362272;

    public static final int search_badge = 2131363423;
    public static final int search_button = 2131363425;

    /**
     * From here to tvDayLabel the fields are blank finals, so they are not constant expressions.
     * They cannot serve as switch case labels, and reading any one of them first runs the static
     * block that fills them from R.id.
     */
    public static final int frontUpper;

    public static final int frontUpperText;
    public static final int frontLower;
    public static final int frontLowerText;
    public static final int backUpper;
    public static final int backUpperText;
    public static final int backLower;
    public static final int backLowerText;
    public static final int digitDivider;

    /**
     * Each time unit has a first and a second digit field. They are declared in mixed order, but
     * the static block assigns every one by name, so their order here does not matter.
     */
    public static final int firstDigitDays;
    public static final int secondDigitDays;
    public static final int secondDigitHours;
    public static final int firstDigitHours;
    public static final int secondDigitMinute;
    public static final int firstDigitMinute;
    public static final int secondDigitSecond;
    public static final int firstDigitSecond;

    /**
     * One label ID per unit from seconds to days, filled together with the digit IDs in the static
     * block.
     */
    public static final int tvSecsLabel;
    public static final int tvMinsLabel;
    public static final int tvHourLabel;
    public static final int tvDayLabel;

    static {
        // Copies each R.id value once, at class initialization. Java requires every blank final
        // above to be assigned exactly once here. Adding a field above without a matching line
        // here, or assigning one twice, fails compilation. A name that R.id does not define also
        // fails compilation.
        frontUpper = R.id.frontUpper;
        frontUpperText = R.id.frontUpperText;
        frontLower = R.id.frontLower;
        frontLowerText = R.id.frontLowerText;
        backUpper = R.id.backUpper;
        backUpperText = R.id.backUpperText;
        backLower = R.id.backLower;
        backLowerText = R.id.backLowerText;
        digitDivider = R.id.digitDivider;

        firstDigitDays = R.id.firstDigitDays;
        secondDigitDays = R.id.secondDigitDays;
        secondDigitHours = R.id.secondDigitHours;
        firstDigitHours = R.id.firstDigitHours;
        secondDigitMinute = R.id.secondDigitMinute;
        firstDigitMinute = R.id.firstDigitMinute;
        secondDigitSecond = R.id.secondDigitSecond;
        firstDigitSecond = R.id.firstDigitSecond;

        tvSecsLabel = R.id.tvSecsLabel;
        tvMinsLabel = R.id.tvMinsLabel;
        tvHourLabel = R.id.tvHourLabel;
        tvDayLabel = R.id.tvDayLabel;
    }

    /**
     * Literal fields placed after the static block are usable before it runs, because constant
     * expressions do not wait for class initialization. Their position relative to the block has
     * no effect.
     */
    public static final int end = 2131362385;
    public static final int time = 2131363617;
    public static final int chronometer = 2131362166;
    public static final int tag_transition_group = 2131363563;
    public static final int tag_unhandled_key_listeners = 2131363565;
    public static final int tag_unhandled_key_event_manager = 2131363564;
    public static final int action_text = 2131361876;
    public static final int action_divider = 2131361867;
    public static final int action_image = 2131361868;
    public static final int multiply = 2131363057;
    public static final int add = 2131361879;
    public static final int src_over = 2131363509;
    public static final int src_in = 2131363508;
    public static final int src_atop = 2131363507;
    public static final int italic = 2131362778;
    public static final int uniform = 2131363917;

    public static final int right_side = 2131363344;

    /**
     * These notification entries are plain literals like the rest of the non-R.id fields, so only
     * a caller's rebuild picks up a change to them.
     */
    public static final int notification_main_column_container = 2131363097;
    public static final int notification_main_column = 2131363096;
    public static final int notification_background = 2131363095;


    public static final int start = 2131363513;
}
