/*
 * Holds static int identifiers for the safety button feature's text entries, one field per name.
 * They cover generic actions, check-in screens and notifications, PIN and permission messages, and
 * settings labels. The values rise strictly in declaration order, so each name maps to its own
 * value.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

/**
 * The fields are static but not final. Code that reads them gets the value at run time, and they
 * cannot be used where Java needs a constant expression, such as switch case labels.
 */
public final class R$string {

    public static int safety_button_add = 2131955475;
    public static int safety_button_alarm_canceled_description = 2131955476;
    public static int safety_button_alarm_canceled_title = 2131955477;
    public static int safety_button_back = 2131955478;
    public static int safety_button_cancel = 2131955480;
    public static int safety_button_card_title = 2131955481;
    public static int safety_button_check_in = 2131955482;
    public static int safety_button_check_in_added = 2131955483;
    public static int safety_button_check_in_are_you_safe_card_description = 2131955484;
    /**
     * Numbered fields such as _1 and _2 are separate entries with their own values, not parts of
     * one value.
     */
    public static int safety_button_check_in_are_you_safe_description_1 = 2131955485;
    public static int safety_button_check_in_are_you_safe_description_2 = 2131955486;
    public static int safety_button_check_in_are_you_safe_i_am_safe = 2131955487;
    public static int safety_button_check_in_are_you_safe_send_help = 2131955488;
    public static int safety_button_check_in_are_you_safe_snooze = 2131955489;
    public static int safety_button_check_in_are_you_safe_title = 2131955490;
    public static int safety_button_check_in_card_header_snoozed_description = 2131955491;
    public static int safety_button_check_in_card_header_today_description = 2131955492;
    public static int safety_button_check_in_confirmation_description_1 = 2131955493;
    public static int safety_button_check_in_confirmation_description_2 = 2131955494;
    public static int safety_button_check_in_confirmation_description_3 = 2131955495;
    public static int safety_button_check_in_confirmation_title = 2131955496;
    public static int safety_button_check_in_date = 2131955497;
    public static int safety_button_check_in_deleted = 2131955498;
    public static int safety_button_check_in_dismissed = 2131955499;
    public static int safety_button_check_in_dismissed_description = 2131955500;
    public static int safety_button_check_in_edit_request_title = 2131955501;
    public static int safety_button_check_in_enter_pin_to_confirm = 2131955502;
    public static int safety_button_check_in_get_started = 2131955503;
    public static int safety_button_check_in_include_contacts = 2131955504;
    public static int safety_button_check_in_include_contacts_description = 2131955505;
    public static int safety_button_check_in_invalid_time = 2131955506;
    public static int safety_button_check_in_new_request_title = 2131955507;
    public static int safety_button_check_in_no_check_ins = 2131955508;
    public static int safety_button_check_in_notification_body = 2131955509;
    public static int safety_button_check_in_plan_ahead = 2131955510;
    public static int safety_button_check_in_pre_notification_body = 2131955511;
    public static int safety_button_check_in_reason_for_request = 2131955512;
    /**
     * The date/time name has two suffixed variants, one for snoozed-today and one for today, each
     * with a different value.
     */
    public static int safety_button_check_in_requests_date_time = 2131955514;
    public static int safety_button_check_in_requests_date_time_snoozed_today = 2131955515;
    public static int safety_button_check_in_requests_date_time_today = 2131955516;
    public static int safety_button_check_in_requests_list_description = 2131955517;
    public static int safety_button_check_in_requests_list_title = 2131955518;
    public static int safety_button_check_in_requests_upcoming_label = 2131955519;
    public static int safety_button_check_in_settings_card_title = 2131955520;
    public static int safety_button_check_in_settings_snooze_duration = 2131955521;
    public static int safety_button_check_in_settings_snooze_duration_min = 2131955522;
    public static int safety_button_check_in_snoozed = 2131955523;
    public static int safety_button_check_in_snoozed_description = 2131955524;
    public static int safety_button_check_in_time = 2131955525;
    public static int safety_button_check_in_updated = 2131955526;
    public static int safety_button_check_phone_settings = 2131955527;
    public static int safety_button_confirm_phone_number_description = 2131955528;
    public static int safety_button_confirm_phone_number_title = 2131955529;
    public static int safety_button_create = 2131955531;
    public static int safety_button_delete = 2131955532;
    public static int safety_button_edit = 2131955534;
    public static int safety_button_flexible_help_text = 2131955548;
    public static int safety_button_flexible_help_title = 2131955549;
    public static int safety_button_greater_awareness_text = 2131955550;
    public static int safety_button_greater_awareness_title = 2131955551;
    public static int safety_button_hidden_pin_input = 2131955553;
    public static int safety_button_incorrect_pin = 2131955562;
    public static int safety_button_location_services_error = 2131955564;
    public static int safety_button_message_counter = 2131955568;
    public static int safety_button_no_permission = 2131955569;
    public static int safety_button_plan_ahead_title = 2131955574;
    public static int safety_button_save = 2131955579;
    public static int safety_button_this_is_my_phone_number = 2131955587;
    public static int safety_button_this_not_is_my_phone_number = 2131955588;
    public static int safety_button_virtual_checkin_text = 2131955610;
    public static int safety_button_virtual_checkin_title = 2131955611;
}
