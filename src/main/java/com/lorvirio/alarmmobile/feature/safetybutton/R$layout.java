/*
 * Holds static int identifiers for the safety button feature's layouts, one field each. The values
 * rise in declaration order, so none repeat.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

/**
 * The fields are not final, so they are read at run time instead of being inlined, and cannot be
 * case labels.
 */
public final class R$layout {

    public static int safety_button_action_bar_item_view = 2131559426;
    public static int safety_button_alarm_canceled_fragment = 2131559427;
    public static int safety_button_card_active_check_in_view = 2131559428;
    public static int safety_button_card_header_icon = 2131559429;
    public static int safety_button_card_permission_error_view = 2131559431;
    public static int safety_button_check_in_are_you_safe_fragment = 2131559432;
    public static int safety_button_check_in_enter_pin_fragment = 2131559433;
    public static int safety_button_check_in_header = 2131559434;
    public static int safety_button_check_in_item = 2131559435;
    public static int safety_button_check_in_request_fragment = 2131559436;
    public static int safety_button_check_in_requests_list_fragment = 2131559438;
    public static int safety_button_check_in_toolbar = 2131559439;
    public static int safety_button_checkin_confirmation_fragment = 2131559440;
    public static int safety_button_note_item = 2131559446;
    public static int safety_button_settings_dropdown_item = 2131559447;
}
