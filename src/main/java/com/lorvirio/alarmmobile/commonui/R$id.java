/*
 * Maps view id names to distinct ints for setId and findViewById. The fields are public static but
 * not final, so they cannot be case labels. Values strictly rise in the text order of the names.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$id {
    public static int action_image = 2131361884;

    /**
     * alarm_date_picker and alarm_time_picker each have a matching _title id with the next value.
     */
    public static int alarm_date_picker = 2131362021;

    public static int alarm_date_picker_title = 2131362022;

    public static int alarm_time_picker = 2131362050;

    public static int alarm_time_picker_title = 2131362051;

    public static int button_glyph = 2131362566;

    public static int button_holder_layout = 2131362567;

    public static int button_text = 2131362571;

    /**
     * The capital L is part of this field's name, and Java names are case-sensitive.
     */
    public static int card_overlay_constraint_Layout = 2131362845;

    public static int check_box_holder_layout = 2131362971;

    public static int chevron_tap_icon = 2131363004;

    public static int date_picker_layout = 2131363278;

    public static int device_error_glyph = 2131363340;

    public static int device_glyph = 2131363342;

    public static int device_item_indicator_layout = 2131363352;

    public static int device_malfunction = 2131363359;

    public static int device_malfunction_glyph = 2131363360;

    public static int device_name = 2131363362;

    public static int device_status = 2131363383;

    public static int heading_text_view = 2131364015;

    public static int issue_banner_icon = 2131364291;

    public static int issue_banner_text = 2131364292;

    public static int issue_text_background = 2131364296;

    public static int layout_malfunction_row = 2131364380;

    public static int layout_text = 2131364384;

    /**
     * next_page_button and previous_page_button are separate ids, 2131364928 and 2131365394.
     */
    public static int next_page_button = 2131364928;

    public static int optional_text = 2131365132;

    public static int overlay_checkbox = 2131365159;

    public static int overlay_title_button = 2131365162;

    public static int overlay_title_text = 2131365163;

    public static int previous_page_button = 2131365394;

    public static int settings_menu_item = 2131365931;

    /**
     * The three snackbar_ ids hold the consecutive values 2131366032 to 2131366034.
     */
    public static int snackbar_action = 2131366032;

    public static int snackbar_container = 2131366033;

    public static int snackbar_text = 2131366034;

    public static int spinner_item_icon = 2131366073;

    public static int spinner_item_text = 2131366074;

    public static int text1 = 2131366321;

    public static int time_picker_layout = 2131366489;

    public static int title_text = 2131366582;

    public static int warning_message = 2131366949;

    public static int warning_message_glyph = 2131366950;
}
