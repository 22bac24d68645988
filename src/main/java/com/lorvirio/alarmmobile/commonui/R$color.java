/*
 * Maps each color name to a distinct int resource identifier. The int is not a color: turn it into
 * ARGB through a lookup such as ContextCompat.getColor. The fields are public static but not
 * final, so they are not constant expressions and cannot serve as switch case labels. Names follow
 * text order, and values strictly rise in that same order, so no two fields share a value.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$color {
    /**
     * The four accessibility_ colors hold the consecutive values 2131099675 to 2131099678 and are
     * separate from the unprefixed card_ and page_indicator_ entries.
     */
    public static int accessibility_card_header_text_color = 2131099675;

    public static int accessibility_dashboard_card_header_arrow_color = 2131099676;

    public static int accessibility_page_indicator_active = 2131099677;

    public static int accessibility_page_indicator_inactive = 2131099678;

    public static int action_button_text = 2131099680;

    /**
     * active_white_translucent_50_percent and _80_percent differ from white_translucent_50_percent
     * and _80_percent further down; each of the four has its own value.
     */
    public static int active_white = 2131099725;

    public static int active_white_translucent_50_percent = 2131099726;

    public static int active_white_translucent_80_percent = 2131099727;

    public static int adc_accent_blue = 2131099731;

    public static int adc_accent_green = 2131099733;

    public static int adc_accent_lime = 2131099736;

    public static int adc_accent_red = 2131099740;

    public static int alarm_snackbar_color = 2131099760;

    public static int alert_orange = 2131099761;

    public static int arrow_color = 2131099789;

    public static int background_base = 2131099801;

    public static int background_elevated = 2131099802;

    public static int background_surface = 2131099807;

    /**
     * Each base_ field here has an unprefixed counterpart, for example base_background_base and
     * background_base, or base_gray_60 and gray_60. They hold different identifiers, so each must
     * be named on its own.
     */
    public static int base_accessibility_dashboard_card_header_arrow_color = 2131099809;

    public static int base_action_button_text = 2131099810;

    public static int base_alarm_snackbar_color = 2131099813;

    public static int base_background_base = 2131099814;

    public static int base_background_elevated = 2131099815;

    public static int base_background_surface = 2131099816;

    public static int base_card_divider_color = 2131099817;

    public static int base_default_button_color = 2131099820;

    public static int base_gray_60 = 2131099821;

    public static int base_list_divider = 2131099822;

    public static int base_swipe_refresh_icon_background = 2131099823;

    public static int base_touch_highlight_color = 2131099824;

    /**
     * black_20 to black_80 hold the four consecutive values 2131099827 to 2131099830.
     */
    public static int black_20 = 2131099827;

    public static int black_40 = 2131099828;

    public static int black_60 = 2131099829;

    public static int black_80 = 2131099830;

    public static int button_disabled = 2131099868;

    public static int button_gray = 2131099869;

    public static int button_gray_light = 2131099870;

    public static int button_red = 2131099876;

    public static int card_arrow_color = 2131099906;

    public static int card_divider_color = 2131099909;

    public static int card_text_color = 2131099914;

    public static int dark_gray = 2131099963;

    public static int dark_steel = 2131099965;

    public static int default_button_color = 2131099970;

    public static int device_dialog_header_text_color = 2131100026;

    public static int ds_button_action_false = 2131100048;

    public static int ds_ui_divider = 2131100049;

    public static int fading_edge_color_light = 2131100066;

    public static int fading_edge_shadow = 2131100067;

    /**
     * gradient_text_view_color_1 to _4 hold the consecutive values 2131100103 to 2131100106.
     */
    public static int gradient_text_view_color_1 = 2131100103;

    public static int gradient_text_view_color_2 = 2131100104;

    public static int gradient_text_view_color_3 = 2131100105;

    public static int gradient_text_view_color_4 = 2131100106;

    public static int gray = 2131100107;

    /**
     * gray_ suffixes sort as text, not as numbers, so gray_100 (2131100110) falls between gray_10
     * and gray_20.
     */
    public static int gray_0 = 2131100108;

    public static int gray_10 = 2131100109;

    public static int gray_100 = 2131100110;

    public static int gray_20 = 2131100111;

    public static int gray_40 = 2131100112;

    public static int gray_60 = 2131100113;

    public static int gray_80 = 2131100114;

    public static int header_background = 2131100117;

    public static int icon_primary = 2131100130;

    public static int issue = 2131100137;

    public static int issue_banner_icon_color = 2131100138;

    public static int issue_banner_text_background_color = 2131100139;

    public static int issue_banner_text_color = 2131100140;

    public static int light_gray = 2131100146;

    public static int list_divider = 2131100153;

    public static int medium_gray = 2131100780;

    public static int menu_highlight = 2131100781;

    public static int mvtu_tutorial_reorder_gray = 2131100847;

    public static int overlay_thick = 2131100862;

    public static int overlay_thin = 2131100863;

    /**
     * These three page_indicator_ entries are separate from accessibility_page_indicator_active
     * and _inactive.
     */
    public static int page_indicator_active_on_non_white_background = 2131100864;

    public static int page_indicator_inactive_on_non_white_background = 2131100865;

    public static int page_indicator_inactive_on_non_white_background_more_transparent = 2131100866;

    public static int progress_bar_gray = 2131100886;

    public static int selectable_button_accent = 2131100930;

    public static int spinner_button_tint = 2131100979;

    /**
     * The three standard_ card colors hold the consecutive values 2131100982 to 2131100984.
     */
    public static int standard_card_background_color = 2131100982;

    public static int standard_card_border_color = 2131100983;

    public static int standard_feature_card_background_color = 2131100984;

    public static int steel = 2131100986;

    public static int swipe_refresh_icon_background = 2131100997;

    public static int switch_thumb_grey_color = 2131101000;

    public static int text_primary = 2131101021;

    public static int text_secondary = 2131101022;

    public static int touch_highlight_color = 2131101039;

    /**
     * transparent and transparent_white are distinct entries, 2131101042 and 2131101044.
     */
    public static int transparent = 2131101042;

    public static int transparent_white = 2131101044;

    public static int video_button_tint_normal = 2131101066;

    public static int video_camera_button_bg = 2131101067;

    public static int white_translucent_20_percent = 2131101123;

    public static int white_translucent_50_percent = 2131101124;

    public static int white_translucent_80_percent = 2131101125;
}
