/*
 * Maps layout names to distinct int identifiers, the kind LayoutInflater.inflate takes as its
 * first argument. The fields are public static but not final, in text order with rising values.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$layout {
    public static int alarm_date_picker_view = 2131558501;

    public static int alarm_snackbar = 2131558513;

    public static int alarm_time_picker_view = 2131558516;

    /**
     * card_overlay and its _button and _check_box layouts hold 2131558760 to 2131558762.
     */
    public static int card_overlay = 2131558760;

    public static int card_overlay_button = 2131558761;

    public static int card_overlay_check_box = 2131558762;

    public static int heading_item = 2131559029;

    public static int horizontal_divider_line = 2131559035;

    public static int issue_banner = 2131559078;

    public static int simple_device_view = 2131559541;

    public static int snackbar_container_view = 2131559556;

    public static int spinner_item_with_drawable = 2131559569;

    public static int tab_mediator_layout = 2131559582;

    public static int title_item = 2131559650;

    /**
     * The four toolbar_ layouts hold the consecutive values 2131559654 to 2131559657.
     */
    public static int toolbar_action_new = 2131559654;

    public static int toolbar_action_pill_text = 2131559655;

    public static int toolbar_action_text = 2131559656;

    public static int toolbar_spinner_item_horizontal = 2131559657;
}
