/*
 * Holds integer resource IDs for four drawable resources: a line divider and three backgrounds for
 * action sheet parts.
 */
package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$drawable {
    public static int action_sheet_line_divider = 2131230958;
    public static int associate_device_action_sheet_header_bkg = 2131231011;
    public static int background_action_sheet = 2131231029;
    public static int background_action_sheet_view_pager = 2131231030;
}
