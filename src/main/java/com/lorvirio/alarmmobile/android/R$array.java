/*
 * Maps each listed name to a public static int whose upper 16 bits are 0x7f03, with values rising
 * in listed order.
 */
package com.lorvirio.alarmmobile.android;

public final class R$array {
    public static int action_icon_colors=0x7f030000;
    public static int action_icon_dark_mode_colors=0x7f030001;
    /**
     * The sequence skips 0x7f030002: action_icon_dark_mode_colors is 0x7f030001 and this entry
     * jumps to 0x7f030003, so the low half is not a dense index and cannot be derived by counting
     * fields.
     */
    public static int billing_bank_account_types=0x7f030003;
    public static int dealer_menu_items=0x7f030006;
    public static int event_filter_commercial_activity_reports=0x7f030008;
    public static int event_filter_complete_list=0x7f030009;
    public static int event_filter_complete_list_description=0x7f03000a;
    public static int event_filter_send_security_events_to_the_noc=0x7f03000b;
    public static int event_filter_view_image_sensor_images=0x7f03000c;
    public static int event_filter_view_saved_video_clips=0x7f03000d;
    /**
     * Because these fields are not final, other classes read them at run time instead of embedding
     * the number, so a changed value here reaches every reader without rebuilding them.
     */
    public static int hosts_allowlist_sample=0x7f030011;
    public static int live_video_resolutions=0x7f030012;
    public static int menu_items=0x7f030013;
    public static int menu_items_before_dealer_items=0x7f030014;
    public static int more_menu_items=0x7f030015;
    public static int settings_camera_switch_delay_entries=0x7f030017;
    public static int settings_camera_switch_delay_values=0x7f030018;
    public static int sump_pump_help_glyphs=0x7f030019;
    public static int time_frame_entries=0x7f03001a;
    public static int time_frame_values=0x7f03001b;
    public static int tour_image_resources=0x7f03001c;
    public static int tour_subtitle_resources=0x7f03001d;
    public static int tour_title_resources=0x7f03001e;
    public static int water_sump_pump_descriptions=0x7f03001f;
    public static int water_sump_pump_titles=0x7f030020;
    public static int whats_new_titles=0x7f030021;
}
