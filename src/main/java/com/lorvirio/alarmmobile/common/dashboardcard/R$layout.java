/*
 * Holds integer layout resource identifiers. CardPageContainerBinding passes card_page_container
 * to LayoutInflater.inflate, and DashboardCardStubBinding passes dashboard_card_stub.
 */
package com.lorvirio.alarmmobile.common.dashboardcard;

public final class R$layout {
    public static int card_extra_text = 2131558728;
    public static int card_header_icon = 2131558738;
    public static int card_header_inner_extra_text = 2131558739;
    public static int card_header_inner_image = 2131558740;
    public static int card_page_container = 2131558763;
    public static int dashboard_card_content = 2131558868;
    public static int dashboard_card_header = 2131558869;
    public static int dashboard_card_stub = 2131558870;
}
