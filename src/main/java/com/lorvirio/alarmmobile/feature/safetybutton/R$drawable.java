/*
 * Holds static int identifiers for the safety button feature's icons and backgrounds. The values
 * rise in declaration order, so each one is distinct.
 */
package com.lorvirio.alarmmobile.feature.safetybutton;

/**
 * The fields are not final, so they are read at run time and cannot serve as switch case labels or
 * annotation values.
 */
public final class R$drawable {

    public static int icn_date_day = 2131231581;
    public static int icn_flexible_help = 2131231683;
    public static int icn_greater_awareness = 2131231715;
    public static int icn_virtual_checkin = 2131232046;
    public static int safety_button_check_in_circle_bg = 2131232291;
    public static int safety_button_check_in_status_circle = 2131232292;
    public static int safety_button_enter_pin_progress_bar = 2131232293;
    public static int safety_button_item_round_outline_background = 2131232294;
    public static int safety_button_item_round_solid_background = 2131232295;
    public static int safety_button_ready_button_background = 2131232296;
    public static int safety_button_text_field_rounded_background = 2131232297;
}
