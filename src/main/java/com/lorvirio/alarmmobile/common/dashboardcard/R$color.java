/*
 * Holds four integer color resource identifiers. Two carry a base_ prefix alongside unprefixed
 * counterparts with matching suffixes.
 */
package com.lorvirio.alarmmobile.common.dashboardcard;

public final class R$color {
    public static int base_card_extra_text = 2131099818;
    public static int base_dashboard_card_header_text_color = 2131099819;
    public static int card_extra_text = 2131099911;
    public static int dashboard_card_header_text_color = 2131099966;
}
