/*
 * Holds integer view identifiers that the binding classes in the databinding package pass to
 * child-view lookups. A binding's bind method throws as soon as an identifier it requires cannot
 * be found under its root.
 */
package com.lorvirio.alarmmobile.common.dashboardcard;

public final class R$id {
    public static int card_arrow = 2131362742;
    public static int card_container = 2131362756;
    public static int card_extra_text = 2131362778;
    public static int card_fragment_container = 2131362785;
    public static int card_fragment_parent_container = 2131362786;
    public static int card_frame_layout = 2131362787;
    public static int card_header_icon = 2131362793;
    public static int card_header_inner_extra_text = 2131362794;
    public static int card_header_inner_image = 2131362795;
    /**
     * DashboardCardStubBinding looks up card_main_layer and card_fragment_parent_container, then
     * uses the views it finds as the roots of the header and content bindings.
     */
    public static int card_main_layer = 2131362837;
    public static int card_progress_bar = 2131362846;
    public static int card_retry_button = 2131362847;
    public static int card_retry_container = 2131362848;
    public static int card_retry_text = 2131362849;
    public static int card_text = 2131362857;
    public static int container = 2131363142;
    /**
     * The four stub_import ids name ViewStub placeholders that DashboardCardHeaderBinding
     * requires, so each stub must still be in the hierarchy when that binding is created.
     */
    public static int stub_import_extra_text = 2131366154;
    public static int stub_import_header_icon = 2131366155;
    public static int stub_import_header_image = 2131366156;
    public static int stub_import_header_text = 2131366157;
}
