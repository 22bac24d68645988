/*
 * Maps each listed name to a public static int with upper 16 bits 0x7f11, assigned in rising order
 * down the list. The values fall into three gap-free runs separated by single or double skips, so
 * a low half is neither a field count nor known to be free without checking. The fields are static
 * but not final, so they are not compile-time constants and any class can overwrite them.
 */
package com.lorvirio.alarmmobile.android;

/**
 * Every field is set when the class is initialized, which the first read of any field triggers; no
 * initializer depends on another, since each is a literal.
 */
public final class R$plurals {
    /**
     * The first run goes from 0x7f110000 here to duration_in_minutes at 0x7f110025: 0x25 is 37, so
     * it holds 38 fields, one per name from this line down to that one.
     */
    public static int accessibility_active_sensors_count=0x7f110000;
    public static int accessibility_discover_cart_quantity=0x7f110001;
    public static int accessibility_wellness_activity_from=0x7f110002;
    public static int accessibility_wellness_yesterdays_activity=0x7f110003;
    public static int activity_accessibility_filters_category=0x7f110004;
    public static int activity_history_filters_applied=0x7f110005;
    public static int activity_history_multi_event_description=0x7f110006;
    public static int activity_history_multi_event_description_range=0x7f110007;
    public static int activity_history_timeframe_last_days=0x7f110008;
    public static int alarm_mode_device_summary_status_with_device_count=0x7f110009;
    public static int alarm_mode_device_summary_status_with_device_count_commercial=0x7f11000a;
    public static int ambient_accessibility_average_steps=0x7f11000b;
    public static int ambient_accessibility_day_of_week_steps=0x7f11000c;
    public static int ambient_accessibility_today_steps=0x7f11000d;
    public static int baa_accessibility_minutes=0x7f11000e;
    public static int baa_accessibility_seconds=0x7f11000f;
    public static int baa_threshold_value_minutes=0x7f110010;
    public static int baa_threshold_value_seconds=0x7f110011;
    public static int camera_arming_armed_camera=0x7f110012;
    public static int camera_arming_time_scheduled=0x7f110013;
    public static int camera_disarming_time_scheduled=0x7f110014;
    public static int camera_group_delete_successful=0x7f110015;
    public static int camera_installations_devices_found=0x7f110016;
    public static int car_accessibility_max_speed_in_kilometers=0x7f110017;
    public static int car_accessibility_max_speed_in_miles=0x7f110018;
    public static int car_trip_alerts=0x7f110019;
    public static int card_issues_issues_count=0x7f11001a;
    public static int chatbot_command_failed=0x7f11001b;
    public static int chatbot_command_sent=0x7f11001c;
    public static int chatbot_command_successful=0x7f11001d;
    public static int cs_ecv_min_number_of_contacts_reached=0x7f11001e;
    public static int cs_min_number_of_contacts_reached=0x7f11001f;
    public static int cs_min_phone_number_warning_text=0x7f110020;
    public static int cs_please_enter_phone_number=0x7f110021;
    public static int donation_clips_dialog_desc=0x7f110022;
    public static int drone_mission_poi_count=0x7f110023;
    public static int duration_in_hours=0x7f110024;
    /**
     * This value, 0x7f110025, ends the first run; 0x7f110026 and 0x7f110027 are unused, so
     * gallery_dialog_delete_message starts the second run at 0x7f110028.
     */
    public static int duration_in_minutes=0x7f110025;
    /**
     * The second run covers 0x28 through 0x32, eleven fields ending with
     * irrigation_watering_for_minutes, after which 0x33 is skipped.
     */
    public static int gallery_dialog_delete_message=0x7f110028;
    public static int gallery_item_toast_deleted=0x7f110029;
    public static int hour_duration=0x7f11002a;
    public static int iq_router_network_content_description=0x7f11002b;
    public static int iq_router_network_disabled_content_description=0x7f11002c;
    public static int iq_router_networks=0x7f11002d;
    public static int irrigation_days=0x7f11002e;
    public static int irrigation_days_remaining=0x7f11002f;
    public static int irrigation_hours=0x7f110030;
    public static int irrigation_hours_minutes=0x7f110031;
    public static int irrigation_watering_for_minutes=0x7f110032;
    /**
     * The third run starts here at 0x7f110034 and ends with water_sump_pump_unknown_status at
     * 0x7f11004f: 0x4f minus 0x34 is 0x1b, or 27, so the run holds 28 fields and 0x7f11004f is the
     * largest value in this class.
     */
    public static int odc_available_codes=0x7f110034;
    public static int post_alarm_analytics_text_limit_warning=0x7f110035;
    public static int safety_button_subscription_seats=0x7f110036;
    public static int saved_clips_accessibility_feedback_button_desc=0x7f110037;
    public static int saved_video_clip_toast_deleted=0x7f110038;
    public static int select_wifi_network_devices_on_network_description=0x7f110039;
    public static int thermostat_fan_on_duration_hours=0x7f11003a;
    public static int thermostat_fan_on_high_duration_hours=0x7f11003b;
    public static int thermostat_fan_on_medium_duration_hours=0x7f11003c;
    public static int trouble_condition_issues=0x7f11003d;
    public static int volume_units_gallon=0x7f11003e;
    public static int volume_units_liter=0x7f11003f;
    public static int volume_units_used_gallon=0x7f110040;
    public static int volume_units_used_gallon_formatted=0x7f110041;
    public static int volume_units_used_liter=0x7f110042;
    public static int volume_units_used_liter_formatted=0x7f110043;
    public static int water_sensor=0x7f110044;
    public static int water_sensor_activated_status=0x7f110045;
    public static int water_sensor_dry_status=0x7f110046;
    public static int water_sensor_offline_status=0x7f110047;
    public static int water_sensor_unknown_status=0x7f110048;
    public static int water_sump_pump=0x7f110049;
    public static int water_sump_pump_critical_status=0x7f11004a;
    public static int water_sump_pump_idle_status=0x7f11004b;
    public static int water_sump_pump_normal_status=0x7f11004c;
    public static int water_sump_pump_offline_status=0x7f11004d;
    public static int water_sump_pump_possible_issue_status=0x7f11004e;
    public static int water_sump_pump_unknown_status=0x7f11004f;
}
