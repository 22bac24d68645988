package com.lorvirio.alarmmobile.android;

/**
 * Each field maps a string resource name to its int ID. The fields are public static but not
 * final, so they are not constant expressions. Java will not accept them as switch case labels,
 * and javac does not copy their values into the classes that read them, so every read goes through
 * this class at run time. Any code can also assign to them, and every later reader sees the new
 * value. Renaming a field breaks every reference to it at compile time. Changing a value silently
 * points callers at whatever entry now holds that number.
 */
public final class R$string {
    /**
     * Every value here shares the upper half 0x7f13 and differs only in the lower 16 bits, so this
     * block has room for at most 0x10000 entries. Because 0x7f is below 0x80, the sign bit is
     * clear and each value is a positive int, so no value here collides with -1 or 0. Pass these
     * values to Android resource lookups such as Context.getString or Resources.getString as
     * opaque handles. A number that matches no entry makes those lookups throw
     * Resources.NotFoundException.
     */
    public static int about_1_hour_ago = 0x7f13001b;
    public static int about_a_minute_ago = 0x7f13001c;
    public static int about_smart_schedules = 0x7f13001d;
    public static int accept = 0x7f13001e;
    public static int accessibility_access_control_action_dialog_title = 0x7f13001f;
    public static int accessibility_access_control_action_sheet_title = 0x7f130020;
    public static int accessibility_action_description = 0x7f130021;
    public static int accessibility_action_set_action_dialog_title = 0x7f130022;
    public static int accessibility_action_set_action_sheet_title = 0x7f130023;
    public static int accessibility_actionable_issue_activation = 0x7f130024;
    public static int accessibility_active_sensors_displayed = 0x7f130025;
    public static int accessibility_active_sensors_hidden = 0x7f130026;
    public static int accessibility_activity_action_dialog_title = 0x7f130027;
    public static int accessibility_activity_action_sheet_title = 0x7f130028;
    public static int accessibility_add = 0x7f130029;
    public static int accessibility_add_action = 0x7f13002a;
    public static int accessibility_add_device = 0x7f13002b;
    public static int accessibility_add_family_member_action_sheet_title = 0x7f13002c;
    public static int accessibility_add_family_member_dialog = 0x7f13002d;
    public static int accessibility_add_new_document = 0x7f13002e;
    public static int accessibility_add_scene = 0x7f13002f;
    public static int accessibility_add_scene_action = 0x7f130030;
    public static int accessibility_add_to_home_screen = 0x7f130031;
    public static int accessibility_add_user = 0x7f130032;
    public static int accessibility_adt = 0x7f130033;
    public static int accessibility_alarm_assessment_action_sheet_title = 0x7f130034;
    public static int accessibility_alarm_mode_device_location_sharing_turned_off = 0x7f130035;
    public static int accessibility_alarm_mode_device_location_sharing_turned_on = 0x7f130036;
    public static int accessibility_alarm_recap_action_dialog_title = 0x7f130037;
    public static int accessibility_alarm_recap_action_sheet_title = 0x7f130038;
    public static int accessibility_alert_present = 0x7f130039;
    public static int accessibility_all_lights_and_switches_off = 0x7f13003a;
    public static int accessibility_all_lights_and_switches_on = 0x7f13003b;
    public static int accessibility_and_drag_to_reorder = 0x7f13003c;
    public static int accessibility_announce_cancelling_panic_alarm = 0x7f13003d;
    public static int accessibility_announce_cancelling_panic_alarm_standalone = 0x7f13003e;
    public static int accessibility_announce_initiating_panic_alarm = 0x7f13003f;
    public static int accessibility_announce_initiating_panic_alarm_standalone = 0x7f130040;
    public static int accessibility_app_tour = 0x7f130041;
    public static int accessibility_arming = 0x7f130042;
    public static int accessibility_arming_car = 0x7f130043;
    public static int accessibility_arming_options = 0x7f130044;
    public static int accessibility_arming_partition = 0x7f130045;
    public static int accessibility_arming_swipe_action = 0x7f130046;
    public static int accessibility_biometrics = 0x7f130047;
    public static int accessibility_biometrics_are_disabled = 0x7f130048;
    public static int accessibility_biometrics_are_enabled = 0x7f130049;
    public static int accessibility_button = 0x7f13004a;
    public static int accessibility_calendar = 0x7f13004b;
    /**
     * Many features have both an action sheet title and a dialog title, and each is its own entry.
     * Choosing one presentation over the other means reading a different field, since neither
     * value is derived from the other.
     */
    public static int accessibility_camera_arming_action_sheet_title = 0x7f13004c;
    public static int accessibility_camera_arming_dialog_title = 0x7f13004d;
    public static int accessibility_camera_selection = 0x7f13004e;
    public static int accessibility_cancel_verify_video_action_sheet_title = 0x7f13004f;
    public static int accessibility_cancel_verify_video_dialog_title = 0x7f130050;
    public static int accessibility_car_arming_action_dialog_title = 0x7f130051;
    public static int accessibility_car_arming_action_sheet_title = 0x7f130052;
    public static int accessibility_car_engine_location_off = 0x7f130053;
    public static int accessibility_car_engine_location_on = 0x7f130054;
    public static int accessibility_car_engine_off_in_fence = 0x7f130055;
    public static int accessibility_car_engine_on_in_fence = 0x7f130056;
    public static int accessibility_car_fuel_level_full = 0x7f130057;
    public static int accessibility_car_fuel_level_increments = 0x7f130058;
    public static int accessibility_car_fuel_level_low = 0x7f130059;
    public static int accessibility_car_status_armed = 0x7f13005a;
    public static int accessibility_car_status_disarmed = 0x7f13005b;
    public static int accessibility_card_camera_name = 0x7f13005c;
    public static int accessibility_card_hd = 0x7f13005d;
    /**
     * The celsius and fahrenheit variants are separate entries with separate IDs. Here they differ
     * by one, 0x7f13005e and 0x7f13005f, only because their names sort side by side. Switching
     * units means reading the other field, not adding one.
     */
    public static int accessibility_card_thermostat_ambient_temperature_value_content_description_celsius = 0x7f13005e;
    public static int accessibility_card_thermostat_ambient_temperature_value_content_description_fahrenheit = 0x7f13005f;
    public static int accessibility_card_turn_on_hd = 0x7f130060;
    public static int accessibility_card_view_preset_options = 0x7f130061;
    public static int accessibility_change_icon = 0x7f130062;
    public static int accessibility_change_icon_button = 0x7f130063;
    public static int accessibility_change_shortcuts_system = 0x7f130064;
    public static int accessibility_check_in_request_action_sheet_title = 0x7f130065;
    public static int accessibility_check_in_request_dialog_title = 0x7f130066;
    public static int accessibility_close_activity_button = 0x7f130067;
    public static int accessibility_close_chatbot = 0x7f130068;
    public static int accessibility_close_device_drawer = 0x7f130069;
    public static int accessibility_close_landscape_icon = 0x7f13006a;
    public static int accessibility_close_negative_feedback_bottom_sheet_chatbot = 0x7f13006b;
    public static int accessibility_closing = 0x7f13006c;
    public static int accessibility_connected_device_displayed = 0x7f13006d;
    public static int accessibility_connected_device_hidden = 0x7f13006e;
    /**
     * The setpoint arrow descriptions come in four variants: cool or heat, lower or upper arrow,
     * and celsius or fahrenheit. Each combination has its own ID, and the value order follows the
     * alphabetical order of the full names, not any grouping by unit.
     */
    public static int accessibility_cool_setpoint_lower_arrow_content_description_celsius = 0x7f13006f;
    public static int accessibility_cool_setpoint_lower_arrow_content_description_fahrenheit = 0x7f130070;
    public static int accessibility_cool_setpoint_upper_arrow_content_description_celsius = 0x7f130071;
    public static int accessibility_cool_setpoint_upper_arrow_content_description_fahrenheit = 0x7f130072;
    public static int accessibility_cooling_schedule_settings = 0x7f130073;
    public static int accessibility_daily_summary_download = 0x7f130074;
    public static int accessibility_daily_summary_ds_player_view = 0x7f130075;
    public static int accessibility_daily_summary_replay = 0x7f130076;
    public static int accessibility_daily_summary_rewind = 0x7f130077;
    public static int accessibility_daily_summary_rewind_action_description = 0x7f130078;
    public static int accessibility_daily_summary_share = 0x7f130079;
    public static int accessibility_dashboard_card_issue_icon_generic = 0x7f13007a;
    public static int accessibility_delete_button = 0x7f13007b;
    public static int accessibility_delete_scene = 0x7f13007c;
    public static int accessibility_disable_alarm_mode_device_location = 0x7f13007d;
    public static int accessibility_disable_alarm_mode_settings = 0x7f13007e;
    public static int accessibility_disable_biometrics = 0x7f13007f;
    public static int accessibility_disable_geo_services = 0x7f130080;
    public static int accessibility_disable_passcode = 0x7f130081;
    public static int accessibility_disarming = 0x7f130082;
    public static int accessibility_disarming_car = 0x7f130083;
    public static int accessibility_discover_action_description = 0x7f130084;
    public static int accessibility_discover_cart_description = 0x7f130085;
    public static int accessibility_discover_cart_open = 0x7f130086;
    public static int accessibility_discover_loading_more = 0x7f130087;
    public static int accessibility_discover_new_article = 0x7f130088;
    /**
     * The value steps from 0x7f130088 on the line above to 0x7f13008a here, a gap of two. Names
     * that sort next to each other do not always have values one apart, so no code should reach an
     * entry by adding or subtracting from another field's value.
     */
    public static int accessibility_display_active_sensors = 0x7f13008a;
    public static int accessibility_display_panic_buttons = 0x7f13008b;
    public static int accessibility_document_expired = 0x7f13008c;
    public static int accessibility_document_image_label = 0x7f13008d;
    public static int accessibility_document_image_picker_deselect = 0x7f13008e;
    public static int accessibility_document_image_picker_select = 0x7f13008f;
    public static int accessibility_document_image_thumbnail = 0x7f130090;
    public static int accessibility_document_images_deselected = 0x7f130091;
    public static int accessibility_document_images_selected = 0x7f130092;
    public static int accessibility_document_storage_camera_link = 0x7f130093;
    public static int accessibility_doorbell_card_camera_name = 0x7f130094;
    public static int accessibility_doorbell_card_swipe_to_switch = 0x7f130095;
    public static int accessibility_doorbell_hold_to_talk = 0x7f130096;
    public static int accessibility_doorbell_mute = 0x7f130097;
    public static int accessibility_doorbell_mute_caller = 0x7f130098;
    public static int accessibility_doorbell_muted = 0x7f130099;
    public static int accessibility_doorbell_screen_actions = 0x7f13009a;
    public static int accessibility_doorbell_settings_refresh_button = 0x7f13009b;
    public static int accessibility_doorbell_unmute = 0x7f13009c;
    public static int accessibility_doorbell_unmute_caller = 0x7f13009d;
    public static int accessibility_doorbell_unmuted = 0x7f13009e;
    public static int accessibility_downstream_audio_disabled = 0x7f13009f;
    public static int accessibility_drone_battery_level = 0x7f1300a0;
    public static int accessibility_drone_controls_go_to_poi = 0x7f1300a1;
    public static int accessibility_drone_controls_resume = 0x7f1300a2;
    public static int accessibility_drone_controls_yaw_left = 0x7f1300a3;
    public static int accessibility_drone_controls_yaw_right = 0x7f1300a4;
    public static int accessibility_drone_select_mission_action_sheet_title = 0x7f1300a5;
    public static int accessibility_drone_select_mission_dialog = 0x7f1300a6;
    public static int accessibility_drone_select_poi_action_sheet_title = 0x7f1300a7;
    public static int accessibility_drone_select_poi_dialog = 0x7f1300a8;
    public static int accessibility_dropdown_menu = 0x7f1300a9;
    public static int accessibility_dropdown_select = 0x7f1300aa;
    public static int accessibility_edit_action = 0x7f1300ab;
    public static int accessibility_edit_button = 0x7f1300ac;
    public static int accessibility_edit_dashboard = 0x7f1300ad;
    public static int accessibility_edit_scene = 0x7f1300ae;
    public static int accessibility_ellipses = 0x7f1300af;
    public static int accessibility_enable_alarm_mode_device_location = 0x7f1300b0;
    public static int accessibility_enable_alarm_mode_settings = 0x7f1300b1;
    public static int accessibility_enable_biometrics = 0x7f1300b2;
    public static int accessibility_enable_geo_services = 0x7f1300b3;
    public static int accessibility_enable_passcode = 0x7f1300b4;
    public static int accessibility_exit_fullscreen = 0x7f1300b5;
    public static int accessibility_exit_fullscreen_button = 0x7f1300b6;
    public static int accessibility_expand_device_drawer = 0x7f1300b7;
    public static int accessibility_feedback_loading_chatbot = 0x7f1300b8;
    public static int accessibility_fog_shield_action_sheet_title = 0x7f1300b9;
    public static int accessibility_fog_shield_dialog_title = 0x7f1300ba;
    public static int accessibility_forward = 0x7f1300bb;
    public static int accessibility_forward_icon = 0x7f1300bc;
    public static int accessibility_fullscreen = 0x7f1300bd;
    public static int accessibility_garage_action_dialog_title = 0x7f1300be;
    public static int accessibility_garage_action_sheet_title = 0x7f1300bf;
    public static int accessibility_garage_dashboard_card_issue_icon = 0x7f1300c0;
    public static int accessibility_garage_door_options = 0x7f1300c1;
    public static int accessibility_gate_options = 0x7f1300c2;
    public static int accessibility_gates_action_dialog_title = 0x7f1300c3;
    public static int accessibility_gates_action_sheet_title = 0x7f1300c4;
    public static int accessibility_gates_dashboard_card_issue_icon = 0x7f1300c5;
    public static int accessibility_go_fullscreen = 0x7f1300c6;
    /**
     * The value jumps from 0x7f1300c6 to 0x7f1300c9, a step of three. This is another place where
     * sorted order and value order agree but the values are not contiguous.
     */
    public static int accessibility_heading_label = 0x7f1300c9;
    public static int accessibility_heat_setpoint_lower_arrow_content_description_celsius = 0x7f1300ca;
    public static int accessibility_heat_setpoint_lower_arrow_content_description_fahrenheit = 0x7f1300cb;
    public static int accessibility_heat_setpoint_upper_arrow_content_description_celsius = 0x7f1300cc;
    public static int accessibility_heat_setpoint_upper_arrow_content_description_fahrenheit = 0x7f1300cd;
    public static int accessibility_heating_schedule_settings = 0x7f1300ce;
    public static int accessibility_hide_active_sensors = 0x7f1300cf;
    public static int accessibility_hide_card = 0x7f1300d0;
    public static int accessibility_hide_panic_buttons = 0x7f1300d1;
    public static int accessibility_hide_your_connected_devices = 0x7f1300d2;
    public static int accessibility_home_screen_features = 0x7f1300d3;
    public static int accessibility_image_label = 0x7f1300d4;
    public static int accessibility_image_n_from_sensor = 0x7f1300d5;
    public static int accessibility_image_one_of_one = 0x7f1300d6;
    public static int accessibility_image_sensor_date_and_time = 0x7f1300d7;
    public static int accessibility_image_sensor_talkback_time = 0x7f1300d8;
    public static int accessibility_in_progress = 0x7f1300d9;
    public static int accessibility_included_in_home_screen = 0x7f1300da;
    public static int accessibility_incomplete_form = 0x7f1300db;
    public static int accessibility_info_device_controls = 0x7f1300dc;
    public static int accessibility_info_new_document = 0x7f1300dd;
    public static int accessibility_issue = 0x7f1300de;
    public static int accessibility_issue_list_display = 0x7f1300df;
    public static int accessibility_issue_list_displayed = 0x7f1300e0;
    public static int accessibility_issue_list_hidden = 0x7f1300e1;
    public static int accessibility_issue_list_hide = 0x7f1300e2;
    public static int accessibility_issues = 0x7f1300e3;
    public static int accessibility_leave_feedback_video_clip = 0x7f1300e4;
    public static int accessibility_light_group_row_off = 0x7f1300e5;
    public static int accessibility_light_group_row_on = 0x7f1300e6;
    public static int accessibility_light_row_off = 0x7f1300e7;
    public static int accessibility_light_row_on = 0x7f1300e8;
    public static int accessibility_light_switch_off_button = 0x7f1300e9;
    public static int accessibility_light_switch_on_button = 0x7f1300ea;
    public static int accessibility_live_video_light_button = 0x7f1300eb;
    public static int accessibility_live_video_siren_button = 0x7f1300ec;
    public static int accessibility_lock_options = 0x7f1300ed;
    public static int accessibility_locking = 0x7f1300ee;
    public static int accessibility_locks_action_dialog_title = 0x7f1300ef;
    public static int accessibility_locks_action_sheet_title = 0x7f1300f0;
    public static int accessibility_locks_dashboard_card_issue_icon = 0x7f1300f1;
    public static int accessibility_log_upload_button = 0x7f1300f2;
    public static int accessibility_login_logo = 0x7f1300f3;
    public static int accessibility_main_overlay = 0x7f1300f4;
    public static int accessibility_maximize_full_screen = 0x7f1300f5;
    public static int accessibility_mute_live_video_button = 0x7f1300f6;
    public static int accessibility_nearby_devices = 0x7f1300f7;
    public static int accessibility_nearby_devices_item_action_sheet = 0x7f1300f8;
    /**
     * The value goes from 0x7f1300f8 on the line above to 0x7f1300fa. Code that stores these IDs,
     * such as in a saved state bundle, should store the number it read from the field, not a
     * position in this list.
     */
    public static int accessibility_not_included_in_home_screen = 0x7f1300fa;
    public static int accessibility_notable = 0x7f1300fb;
    public static int accessibility_open_activity_button = 0x7f1300fc;
    public static int accessibility_open_garage_door_options = 0x7f1300fd;
    public static int accessibility_open_image_picker = 0x7f1300fe;
    public static int accessibility_open_lock_options = 0x7f1300ff;
    public static int accessibility_open_system_options = 0x7f130100;
    public static int accessibility_opening = 0x7f130101;
    public static int accessibility_panic_button_instruction = 0x7f130102;
    public static int accessibility_panic_button_instruction_standalone = 0x7f130103;
    public static int accessibility_panic_button_options = 0x7f130104;
    public static int accessibility_panic_buttons_displayed = 0x7f130105;
    public static int accessibility_panic_buttons_hidden = 0x7f130106;
    public static int accessibility_passcode = 0x7f130107;
    public static int accessibility_passcode_is_disabled = 0x7f130108;
    public static int accessibility_passcode_is_enabled = 0x7f130109;
    public static int accessibility_pause = 0x7f13010a;
    public static int accessibility_pause_resume_profile = 0x7f13010b;
    public static int accessibility_play = 0x7f13010c;
    public static int accessibility_play_video = 0x7f13010d;
    public static int accessibility_post_installation_step_sd_hd_toggle = 0x7f13010e;
    /**
     * The value steps from 0x7f13010e to 0x7f130110. Counting fields does not give an entry's low
     * 16 bits.
     */
    public static int accessibility_qr_code_icon = 0x7f130110;
    public static int accessibility_reconnecting = 0x7f130111;
    public static int accessibility_recording_rule_warning_action_sheet_title = 0x7f130112;
    public static int accessibility_recording_rule_warning_dialog_title = 0x7f130113;
    public static int accessibility_recording_rule_warning_icon_content_description = 0x7f130114;
    public static int accessibility_remove = 0x7f130115;
    public static int accessibility_remove_device = 0x7f130116;
    public static int accessibility_remove_from_home_screen = 0x7f130117;
    public static int accessibility_reorder = 0x7f130118;
    public static int accessibility_reorder_custom_item = 0x7f130119;
    public static int accessibility_reorder_item = 0x7f13011a;
    public static int accessibility_resume = 0x7f13011b;
    public static int accessibility_rewind = 0x7f13011c;
    public static int accessibility_rewind_icon = 0x7f13011d;
    /**
     * The value jumps from 0x7f13011d to 0x7f13011f. Field order still follows name order, so a
     * new name slots in alphabetically rather than at the end.
     */
    public static int accessibility_role_dropdown = 0x7f13011f;
    public static int accessibility_role_heading = 0x7f130120;
    public static int accessibility_role_link = 0x7f130121;
    public static int accessibility_routine = 0x7f130122;
    public static int accessibility_run_scene = 0x7f130123;
    public static int accessibility_running_scene = 0x7f130124;
    public static int accessibility_save_button = 0x7f130125;
    public static int accessibility_save_scene = 0x7f130126;
    public static int accessibility_saved = 0x7f130127;
    public static int accessibility_scrubber_timeline = 0x7f130128;
    public static int accessibility_security_action_dialog_title = 0x7f130129;
    public static int accessibility_security_action_sheet_title = 0x7f13012a;
    public static int accessibility_select = 0x7f13012b;
    public static int accessibility_selected = 0x7f13012c;
    public static int accessibility_send_chatbot = 0x7f13012d;
    public static int accessibility_show_arming_options = 0x7f13012e;
    public static int accessibility_show_card = 0x7f13012f;
    public static int accessibility_show_drone_options = 0x7f130130;
    public static int accessibility_show_fog_shield_options = 0x7f130131;
    public static int accessibility_show_garage_door_options = 0x7f130132;
    public static int accessibility_show_gate_options = 0x7f130133;
    public static int accessibility_show_lock_options = 0x7f130134;
    public static int accessibility_show_water_options = 0x7f130135;
    public static int accessibility_show_your_connected_devices = 0x7f130136;
    public static int accessibility_solar_action_dialog_title = 0x7f130137;
    public static int accessibility_solar_action_sheet_title = 0x7f130138;
    public static int accessibility_solar_display_efficiency = 0x7f130139;
    public static int accessibility_solar_efficiency = 0x7f13013a;
    public static int accessibility_solar_efficiency_displayed = 0x7f13013b;
    public static int accessibility_solar_efficiency_hidden = 0x7f13013c;
    public static int accessibility_solar_hide_efficiency = 0x7f13013d;
    public static int accessibility_solar_yesterday_chart_description = 0x7f13013e;
    public static int accessibility_solar_yesterday_chart_no_data_description = 0x7f13013f;
    public static int accessibility_swipe_to_switch_image = 0x7f130140;
    public static int accessibility_switch = 0x7f130141;
    public static int accessibility_switch_row_off = 0x7f130142;
    public static int accessibility_switch_row_on = 0x7f130143;
    public static int accessibility_switch_system = 0x7f130144;
    public static int accessibility_system_name_info_icon_text = 0x7f130145;
    public static int accessibility_temperature_sensor_humidity_label = 0x7f130146;
    public static int accessibility_temperature_sensor_offline = 0x7f130147;
    /**
     * The decrease and increase setpoint entries for away, custom, home and sleep periods are
     * separate IDs. The decrease group, 0x7f130148 to 0x7f13014b, and the increase group,
     * 0x7f13014e to 0x7f130151, are not side by side because the fan entries sort between them.
     */
    public static int accessibility_thermostat_decrease_away_period_setpoint = 0x7f130148;
    public static int accessibility_thermostat_decrease_custom_period_setpoint = 0x7f130149;
    public static int accessibility_thermostat_decrease_home_period_setpoint = 0x7f13014a;
    public static int accessibility_thermostat_decrease_sleep_period_setpoint = 0x7f13014b;
    public static int accessibility_thermostat_fan_action_sheet_title = 0x7f13014c;
    public static int accessibility_thermostat_fan_dialog_title = 0x7f13014d;
    public static int accessibility_thermostat_increase_away_period_setpoint = 0x7f13014e;
    public static int accessibility_thermostat_increase_custom_period_setpoint = 0x7f13014f;
    public static int accessibility_thermostat_increase_home_period_setpoint = 0x7f130150;
    public static int accessibility_thermostat_increase_sleep_period_setpoint = 0x7f130151;
    public static int accessibility_thermostat_issue = 0x7f130152;
    public static int accessibility_thermostat_mode_action_sheet_title = 0x7f130153;
    public static int accessibility_thermostat_mode_dialog_title = 0x7f130154;
    public static int accessibility_thermostat_offline_action_sheet_title = 0x7f130155;
    public static int accessibility_thermostat_offline_dialog_title = 0x7f130156;
    public static int accessibility_thermostat_schedule_action_sheet_title = 0x7f130157;
    public static int accessibility_thermostat_schedule_dialog_title = 0x7f130158;
    public static int accessibility_thumbnail_selected = 0x7f130159;
    public static int accessibility_thumbs_down_chatbot = 0x7f13015a;
    public static int accessibility_thumbs_up_chatbot = 0x7f13015b;
    public static int accessibility_timezones_button = 0x7f13015c;
    public static int accessibility_timezones_button_action = 0x7f13015d;
    public static int accessibility_trouble_beeps_change_trouble_beeps_settings = 0x7f13015e;
    public static int accessibility_trouble_item_action_sheet_title = 0x7f13015f;
    public static int accessibility_trouble_item_info_dialog = 0x7f130160;
    public static int accessibility_unknown_garage_state_action_sheet_title = 0x7f130161;
    public static int accessibility_unknown_garage_state_dialog_title = 0x7f130162;
    public static int accessibility_unlatching = 0x7f130163;
    public static int accessibility_unlocking = 0x7f130164;
    public static int accessibility_unmute_live_video_button = 0x7f130165;
    public static int accessibility_unselect = 0x7f130166;
    public static int accessibility_unusual = 0x7f130167;
    /**
     * The value goes from 0x7f130167 to 0x7f130169. The video camera name and status entries that
     * follow rise by exactly one each, 0x7f130169 through 0x7f130171, but that run holds only for
     * this stretch.
     */
    public static int accessibility_video_camera_name_and_status_loading = 0x7f130169;
    public static int accessibility_video_camera_name_and_status_not_started = 0x7f13016a;
    public static int accessibility_video_camera_name_and_status_offline = 0x7f13016b;
    public static int accessibility_video_camera_name_and_status_playing = 0x7f13016c;
    public static int accessibility_video_camera_name_and_status_timed_out = 0x7f13016d;
    public static int accessibility_video_card_grid_btn_description = 0x7f13016e;
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_loading = 0x7f13016f;
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_not_started = 0x7f130170;
    /**
     * This is the last entry in the block, at 0x7f130171. With the first entry at 0x7f13001b, the
     * low 16 bits run from 0x001b to 0x0171, well inside the 0x10000 limit of the block.
     */
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_offline = 0x7f130171;
}
