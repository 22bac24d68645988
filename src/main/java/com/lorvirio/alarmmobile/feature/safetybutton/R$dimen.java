/*
 * Holds static int identifiers for the safety button feature's sizes and paddings, one field each.
 * Their values rise in declaration order, so no two fields share a value.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

/**
 * The fields are static but not final, so they are not compile-time constants: Java reads them at
 * run time and they cannot be used as case labels in a switch.
 */
public final class R$dimen {

    public static int safety_button_action_bar_icon_size = 2131166574;
    public static int safety_button_check_in_date_bg_size = 2131166576;
    public static int safety_button_check_in_item_bg_stroke_width = 2131166577;
    public static int safety_button_divider_size = 2131166578;
    public static int safety_button_enter_pin_progress_bar_size = 2131166579;
    public static int safety_button_icon_size_24 = 2131166580;
    public static int safety_button_icon_size_36 = 2131166581;
    public static int safety_button_padding_large = 2131166582;
    public static int safety_button_padding_medium = 2131166583;
    public static int safety_button_padding_medium_large = 2131166584;
    public static int safety_button_padding_medium_small = 2131166585;
    public static int safety_button_padding_small = 2131166586;
    public static int safety_button_padding_x_large = 2131166587;
    public static int safety_button_padding_x_medium_large = 2131166588;
    public static int safety_button_padding_x_small = 2131166589;
    public static int safety_button_pin_size = 2131166590;
    public static int safety_button_title_text_size = 2131166594;
}
