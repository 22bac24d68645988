/*
 * Holds static int identifiers, one field per named view of the safety button feature: toolbar and
 * action bar parts, check-in screens, PIN entry, notes, permission errors and settings items. The
 * values rise strictly in declaration order, so no two names share an identifier.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

/**
 * The fields are static but not final. They are therefore not constant expressions, so a switch
 * over view IDs cannot use them as case labels, and if-else comparisons are needed instead.
 */
public final class R$id {

    public static int action_bar_button_icon = 2131361866;
    public static int action_bar_button_icon_status = 2131361867;
    public static int action_bar_button_text = 2131361868;
    public static int alarm_canceled_description = 2131362018;
    public static int alarm_canceled_done_button = 2131362019;
    public static int alarm_canceled_title = 2131362020;
    public static int cancel_button = 2131362667;
    public static int card_header_icon = 2131362793;
    public static int check_in_add_button = 2131362972;
    public static int check_in_are_you_safe_description = 2131362973;
    public static int check_in_are_you_safe_description_extra = 2131362974;
    public static int check_in_are_you_safe_title = 2131362975;
    public static int check_in_confirmation_date = 2131362976;
    /**
     * The three numbered confirmation description IDs have consecutive values, in the same order
     * as their suffixes.
     */
    public static int check_in_confirmation_description_1 = 2131362977;
    public static int check_in_confirmation_description_2 = 2131362978;
    public static int check_in_confirmation_description_3 = 2131362979;
    public static int check_in_confirmation_title = 2131362980;
    public static int check_in_done_button = 2131362983;
    public static int check_in_icon = 2131362984;
    public static int check_in_icon_bg = 2131362985;
    public static int check_in_item_date = 2131362986;
    public static int check_in_item_description = 2131362987;
    public static int check_in_requests_description = 2131362989;
    public static int check_in_requests_list = 2131362990;
    public static int check_in_requests_title = 2131362991;
    public static int check_ins_header = 2131362996;
    public static int close_button = 2131363048;
    public static int date_time_divider = 2131363284;
    /**
     * The three PIN entry fields also have consecutive values.
     */
    public static int enter_pin_edit_text = 2131363631;
    public static int enter_pin_progress_bar = 2131363632;
    public static int enter_pin_text_view = 2131363633;
    public static int i_am_safe_button = 2131364100;
    public static int inactive_pin_view = 2131364182;
    public static int include_contacts_description = 2131364185;
    public static int include_contacts_group = 2131364186;
    public static int include_contacts_label = 2131364187;
    public static int include_contacts_switch = 2131364188;
    public static int location_services_error_view = 2131364524;
    public static int no_check_ins_message = 2131364954;
    public static int no_location_view = 2131364983;
    public static int no_permission_divider = 2131364988;
    public static int note_item_date = 2131365049;
    public static int note_item_description = 2131365050;
    public static int note_marked_as_important_icn = 2131365051;
    public static int notes_input = 2131365053;
    public static int notes_label = 2131365054;
    public static int notes_length = 2131365055;
    public static int permission_error = 2131365302;
    public static int permission_error_view = 2131365303;
    public static int permission_icon = 2131365304;
    public static int permission_settings = 2131365308;
    public static int request_date_label = 2131365554;
    public static int request_date_value = 2131365555;
    public static int request_time_label = 2131365557;
    public static int request_time_value = 2131365558;
    public static int safety_button_card_button_description = 2131365639;
    public static int safety_button_card_button_title = 2131365640;
    public static int safety_button_scroll_view = 2131365641;
    public static int save_button = 2131365650;
    public static int sb_op_inline_alert_compose_view = 2131365680;
    public static int send_help_button = 2131365864;
    public static int settings_item_icon = 2131365922;
    public static int settings_item_label = 2131365923;
    public static int settings_item_spinner = 2131365927;
    public static int snooze_button = 2131366045;
    public static int title_text = 2131366582;
    public static int toolbar = 2131366595;
}
