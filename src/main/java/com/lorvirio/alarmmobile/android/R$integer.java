/*
 * Maps each listed name to a public static int with upper 16 bits 0x7f0b, rising down the list.
 * The first five names take 0x0002 through 0x0006, the menu_ names form one unbroken run, and two
 * more names sit past that run after a gap. The fields are static and non-final, so callers read
 * them at run time and any code can overwrite them.
 */
package com.lorvirio.alarmmobile.android;

public final class R$integer {
    /**
     * The first listed value is 0x7f0b0002, not 0x7f0b0000; the low halves 0x0000 and 0x0001 are
     * not used by any field in this class.
     */
    public static int activity_quick_filter_name_max_length=0x7f0b0002;
    public static int ambient_care_giver_edit_text_max_length=0x7f0b0003;
    public static int ambient_fence_color_transparency=0x7f0b0004;
    public static int ambient_location_circle_color_transparency=0x7f0b0005;
    /**
     * Low halves 0x0007 through 0x003a are unused, so the next field, menu_about, jumps from
     * 0x0006 to 0x003b.
     */
    public static int ambient_tile_columns=0x7f0b0006;
    /**
     * The 81 menu_ fields run without gaps from here at 0x7f0b003b to menu_wifi_web at 0x7f0b008b:
     * 0x8b minus 0x3b is 0x50, or 80, plus one for this first entry. Their values follow the
     * listed alphabetical order, so a name added in the middle of this run has no free value
     * between its neighbours.
     */
    public static int menu_about=0x7f0b003b;
    public static int menu_about_header=0x7f0b003c;
    public static int menu_access_control=0x7f0b003d;
    public static int menu_access_control_web=0x7f0b003e;
    public static int menu_access_dealer_portal=0x7f0b003f;
    public static int menu_account_header=0x7f0b0040;
    public static int menu_account_management=0x7f0b0041;
    public static int menu_add_device_web=0x7f0b0042;
    public static int menu_additional_services=0x7f0b0043;
    public static int menu_alarm_mode_settings=0x7f0b0044;
    public static int menu_alternate_home_app=0x7f0b0045;
    public static int menu_alternate_home_app_secondary=0x7f0b0046;
    public static int menu_ambient=0x7f0b0047;
    public static int menu_app_tour=0x7f0b0048;
    public static int menu_audio=0x7f0b0049;
    public static int menu_automation=0x7f0b004a;
    public static int menu_billing=0x7f0b004b;
    public static int menu_ble_recovery_test=0x7f0b004c;
    public static int menu_business_activity_analytics=0x7f0b004d;
    public static int menu_cars=0x7f0b004e;
    public static int menu_cc_refer_a_friend=0x7f0b004f;
    public static int menu_central_station=0x7f0b0050;
    public static int menu_chatbot=0x7f0b0051;
    public static int menu_commercial_report=0x7f0b0052;
    public static int menu_contact_support=0x7f0b0053;
    public static int menu_dealer_news=0x7f0b0054;
    public static int menu_digital_locker=0x7f0b0055;
    public static int menu_discover=0x7f0b0056;
    public static int menu_doorbell=0x7f0b0057;
    public static int menu_energy=0x7f0b0058;
    public static int menu_feature_suggestion=0x7f0b0059;
    public static int menu_garage=0x7f0b005a;
    public static int menu_gates=0x7f0b005b;
    public static int menu_home=0x7f0b005c;
    public static int menu_home_dealer_portal=0x7f0b005d;
    public static int menu_images=0x7f0b005e;
    public static int menu_intercom=0x7f0b005f;
    public static int menu_irrigation=0x7f0b0060;
    public static int menu_lights=0x7f0b0061;
    public static int menu_link_a_system=0x7f0b0062;
    public static int menu_locks=0x7f0b0063;
    public static int menu_log_out=0x7f0b0064;
    public static int menu_login_information_web=0x7f0b0065;
    public static int menu_manage_devices_web=0x7f0b0066;
    public static int menu_manage_linked_systems=0x7f0b0067;
    public static int menu_manage_logins=0x7f0b0068;
    public static int menu_move_dealer_portal=0x7f0b0069;
    public static int menu_mover_program=0x7f0b006a;
    public static int menu_moving_portal_web=0x7f0b006b;
    public static int menu_my_dealer_portal=0x7f0b006c;
    public static int menu_noise_sensor=0x7f0b006d;
    public static int menu_people=0x7f0b006e;
    public static int menu_places=0x7f0b006f;
    public static int menu_push=0x7f0b0070;
    public static int menu_refer_a_friend=0x7f0b0071;
    public static int menu_remotes=0x7f0b0072;
    public static int menu_restricted_access=0x7f0b0073;
    public static int menu_review_this_app=0x7f0b0074;
    public static int menu_router_limits_dealer_portal=0x7f0b0075;
    public static int menu_scenes=0x7f0b0076;
    /**
     * menu_section at 0x7f0b0077 is followed by the five _top_placeholder names at 0x78 through
     * 0x7c, each one higher than the last, before menu_security resumes the run at 0x7d.
     */
    public static int menu_section=0x7f0b0077;
    public static int menu_section_account_top_placeholder=0x7f0b0078;
    public static int menu_section_features_top_placeholder=0x7f0b0079;
    public static int menu_section_home_top_placeholder=0x7f0b007a;
    public static int menu_section_other_top_placeholder=0x7f0b007b;
    public static int menu_section_settings_top_placeholder=0x7f0b007c;
    public static int menu_security=0x7f0b007d;
    public static int menu_settings=0x7f0b007e;
    public static int menu_settings_header=0x7f0b007f;
    public static int menu_shades=0x7f0b0080;
    public static int menu_shop_dealer_portal=0x7f0b0081;
    public static int menu_solar=0x7f0b0082;
    public static int menu_switches=0x7f0b0083;
    public static int menu_thermostats=0x7f0b0084;
    public static int menu_users_management_web=0x7f0b0085;
    public static int menu_video=0x7f0b0086;
    public static int menu_wallet=0x7f0b0087;
    public static int menu_water=0x7f0b0088;
    public static int menu_wellness=0x7f0b0089;
    public static int menu_whats_new=0x7f0b008a;
    public static int menu_wifi_web=0x7f0b008b;
    /**
     * After menu_wifi_web at 0x8b, the low halves 0x8c through 0xa0 are unused, and 0xa2 through
     * 0xa4 are skipped again before view_flipper_flip_interval_ms at 0x7f0b00a5, the largest value
     * in the class.
     */
    public static int rtl_angle_rotation_y=0x7f0b00a1;
    public static int view_flipper_flip_interval_ms=0x7f0b00a5;
}
