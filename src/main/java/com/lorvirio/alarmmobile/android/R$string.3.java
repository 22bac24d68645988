package com.lorvirio.alarmmobile.android;

/**
 * Maps each string resource name to the int ID that resource lookups such as Resources.getString
 * take. Each value is tied to the resource table built alongside this class. Don't store these
 * ints anywhere that outlives the installed build, such as saved state, preferences or server
 * data; store the resource name and look it up again instead.
 */
public final class R$string {
    /**
     * These fields are static but not final, so none of them is a compile-time constant. They
     * can't be used as case labels in a switch statement, so compare them with if/else instead.
     * Any code can assign to them, and a changed value makes every later lookup fetch a different
     * string, so treat them as read-only.
     */
    public static int settings_shortcuts = 0x7f131074;
    public static int settings_switch_camera_after = 0x7f131075;
    public static int setup = 0x7f131076;
    public static int setup_doorbell_notifications = 0x7f131077;
    public static int seven_day = 0x7f131078;
    public static int seven_days = 0x7f131079;
    public static int severe_weather_alert = 0x7f13107a;
    public static int severe_weather_alerts = 0x7f13107b;
    public static int severe_weather_warning_issued = 0x7f13107c;
    public static int severe_weather_warning_until = 0x7f13107d;
    public static int shade_level = 0x7f13107e;
    public static int shades_close_command_sent = 0x7f13107f;
    public static int shades_no_permission = 0x7f131080;
    public static int shades_open_command_sent = 0x7f131081;
    public static int share_usercode_via = 0x7f131082;
    public static int shop = 0x7f131083;
    public static int short_less_than_a_minute_ago = 0x7f131084;
    public static int short_x_days_ago = 0x7f131085;
    public static int short_x_hours_ago = 0x7f131086;
    public static int short_x_minutes_ago = 0x7f131087;
    public static int shortcuts_arm = 0x7f131088;
    public static int shortcuts_arm_away = 0x7f131089;
    public static int shortcuts_arm_invalid_message = 0x7f13108a;
    public static int shortcuts_arm_options_message = 0x7f13108b;
    public static int shortcuts_arm_stay = 0x7f13108c;
    public static int shortcuts_available_commands_header = 0x7f13108d;
    public static int shortcuts_broken_shortcut = 0x7f13108e;
    public static int shortcuts_close = 0x7f13108f;
    public static int shortcuts_config_header = 0x7f131090;
    public static int shortcuts_config_title = 0x7f131091;
    public static int shortcuts_disarm = 0x7f131092;
    public static int shortcuts_done = 0x7f131093;
    public static int shortcuts_edit = 0x7f131094;
    /**
     * Values increase down the list but are not contiguous. shortcuts_done is 0x7f131093 and
     * shortcuts_lock is 0x7f131096, three higher, so being next to each other here does not mean
     * the IDs are next to each other. Nothing may assume ID + 1 is the following field.
     */
    public static int shortcuts_lock = 0x7f131096;
    public static int shortcuts_login_body = 0x7f131097;
    public static int shortcuts_no_devices = 0x7f131098;
    public static int shortcuts_open = 0x7f131099;
    public static int shortcuts_play = 0x7f13109a;
    public static int shortcuts_select_system = 0x7f13109b;
    public static int shortcuts_unlock = 0x7f13109c;
    public static int shortcuts_unsaved_changes_message = 0x7f13109d;
    public static int shortcuts_view = 0x7f13109e;
    public static int shortcuts_view_lights = 0x7f13109f;
    public static int shortcuts_view_shades = 0x7f1310a0;
    public static int show_code = 0x7f1310a1;
    public static int showing_clips_with_custom_filter = 0x7f1310a2;
    /**
     * These are two separate resources, not one string in two forms. Whichever ID a caller passes
     * alone decides the casing shown, and no case change is applied here.
     */
    public static int sign_in_with_google = 0x7f1310a5;
    public static int sign_in_with_google_lowercase = 0x7f1310a6;
    public static int silence = 0x7f1310a7;
    public static int silence_alert = 0x7f1310a8;
    public static int silence_alert_confirmation = 0x7f1310a9;
    public static int silence_alert_confirmation_4_hours = 0x7f1310aa;
    public static int silence_alerts_4_hours = 0x7f1310ab;
    public static int single_dash = 0x7f1310ac;
    public static int single_device_polling_failed_toast = 0x7f1310ad;
    public static int single_tap_to_expand_instruction = 0x7f1310ae;
    public static int skip_setup = 0x7f1310af;
    public static int skybell_production = 0x7f1310b0;
    public static int skybell_staging = 0x7f1310b1;
    public static int skybell_wifi_dns_1_hint = 0x7f1310b2;
    public static int skybell_wifi_dns_2_hint = 0x7f1310b3;
    public static int skybell_wifi_gateway_hint = 0x7f1310b4;
    public static int skybell_wifi_ip_address_hint = 0x7f1310b5;
    public static int skybell_wifi_password_hint = 0x7f1310b6;
    public static int skybell_wifi_subnet_mask_hint = 0x7f1310b7;
    public static int slider_max = 0x7f1310b8;
    public static int slider_min = 0x7f1310b9;
    public static int sliding_history_filters_button = 0x7f1310ba;
    public static int slow_connection = 0x7f1310bb;
    public static int smart = 0x7f1310bc;
    public static int smart_arming_no_permissions = 0x7f1310bd;
    public static int smart_arming_status_off = 0x7f1310be;
    public static int smart_arming_status_on = 0x7f1310bf;
    public static int smart_arming_title = 0x7f1310c0;
    public static int smart_chime_settings = 0x7f1310c1;
    public static int smart_coverage = 0x7f1310c2;
    public static int smart_schedule_activity = 0x7f1310c3;
    public static int smart_schedule_addons = 0x7f1310c4;
    public static int smart_schedule_description = 0x7f1310c5;
    public static int smart_schedule_information = 0x7f1310c6;
    public static int smart_schedules = 0x7f1310c7;
    public static int smi_pre_chat_required = 0x7f1310c8;
    public static int smi_pre_chat_title = 0x7f1310c9;
    /**
     * snapshot_delete_failed and snapshot_deleted are distinct IDs, 0x7f1310cb and 0x7f1310cc. A
     * caller reporting a delete result must choose between them itself, because neither field
     * depends on the other.
     */
    public static int snapshot_delete_failed = 0x7f1310cb;
    public static int snapshot_deleted = 0x7f1310cc;
    public static int snapshot_dialog_delete_message = 0x7f1310cd;
    public static int snapshot_dialog_delete_title = 0x7f1310ce;
    public static int snapshot_image_description = 0x7f1310cf;
    public static int snapshot_image_download_complete = 0x7f1310d0;
    public static int snapshot_image_download_failed = 0x7f1310d1;
    public static int snapshot_image_download_started = 0x7f1310d2;
    public static int snapshot_image_download_storage_full = 0x7f1310d3;
    public static int snapshot_image_need_storage_permission = 0x7f1310d4;
    public static int snapshot_image_share_failed = 0x7f1310d5;
    public static int snapshot_image_share_preparing = 0x7f1310d6;
    public static int snapshot_image_share_with = 0x7f1310d7;
    public static int snapshot_insufficient_permissions = 0x7f1310d8;
    public static int snapshot_loading_error_message = 0x7f1310d9;
    public static int snapshot_message_description_saved = 0x7f1310da;
    public static int snapshot_message_no_description = 0x7f1310db;
    public static int snapshot_not_found_from_event_history_message = 0x7f1310dc;
    public static int snapshot_not_found_message = 0x7f1310dd;
    public static int solar = 0x7f1310de;
    public static int solar_check_later = 0x7f1310df;
    public static int solar_current_energy_title = 0x7f1310e0;
    public static int solar_current_time_template = 0x7f1310e1;
    public static int solar_dashes = 0x7f1310e2;
    public static int solar_energy_production_title = 0x7f1310e3;
    public static int solar_energy_savings_title = 0x7f1310e4;
    public static int solar_just_a_moment = 0x7f1310e5;
    public static int solar_no_data_available = 0x7f1310e6;
    public static int solar_production_average = 0x7f1310e7;
    public static int solar_production_high = 0x7f1310e8;
    public static int solar_production_low = 0x7f1310e9;
    public static int solar_total_energy_title = 0x7f1310ea;
    public static int solar_weather_default_text = 0x7f1310eb;
    public static int solar_y_axis_label_template = 0x7f1310ec;
    public static int something_went_wrong = 0x7f1310ed;
    public static int sort = 0x7f1310ee;
    public static int ssid = 0x7f1310ef;
    public static int ssid_hidden = 0x7f1310f0;
    public static int ssid_visibility_setting = 0x7f1310f1;
    public static int ssid_visibility_setting_dialog_msg = 0x7f1310f2;
    public static int ssid_visible = 0x7f1310f3;
    public static int start_date = 0x7f1310f4;
    public static int start_time = 0x7f1310f5;
    public static int start_video = 0x7f1310f6;
    /**
     * status is 0x7f1310fa and status_hidden is 0x7f1310fc, so a name that is a prefix of another
     * still gets an unrelated value. Never build one name from another by appending a suffix and
     * then expect a numeric relationship between their IDs.
     */
    public static int status = 0x7f1310fa;
    public static int status_hidden = 0x7f1310fc;
    public static int status_settings = 0x7f1310fd;
    public static int stop_mocking = 0x7f1310fe;
    public static int stopped_automatically = 0x7f1310ff;
    public static int stream_cannot_be_played = 0x7f131100;
    public static int streaming_insufficient_permissions = 0x7f131101;
    public static int su = 0x7f131102;
    public static int subnet_mask_error = 0x7f131103;
    public static int successful_delete_camera_toast_message = 0x7f131104;
    public static int summary_fence_crossed = 0x7f131106;
    public static int sump_pump_alert_critical_issue = 0x7f131107;
    public static int sump_pump_alert_normal_operation = 0x7f131108;
    public static int sump_pump_alert_offline = 0x7f131109;
    public static int sump_pump_alert_possible_issue = 0x7f13110a;
    public static int sunday = 0x7f13110b;
    public static int sunrise = 0x7f13110c;
    public static int sunset = 0x7f13110d;
    public static int supported_playback_speed_multiplier_representation = 0x7f13110e;
    public static int swing = 0x7f13110f;
    public static int switch_accessibility_disabled_turned_none = 0x7f131110;
    public static int switch_accessibility_disabled_turned_off = 0x7f131111;
    public static int switch_accessibility_disabled_turned_on = 0x7f131112;
    public static int switch_accessibility_turn_off = 0x7f131113;
    public static int switch_accessibility_turn_on = 0x7f131114;
    public static int switch_accessibility_turned_none = 0x7f131115;
    public static int switch_accessibility_turned_off = 0x7f131116;
    public static int switch_accessibility_turned_on = 0x7f131117;
    public static int switch_off = 0x7f131118;
    public static int switch_on = 0x7f131119;
    public static int switch_turn_off_command = 0x7f13111b;
    public static int switch_turn_on_command = 0x7f13111c;
    public static int switch_type_others = 0x7f13111d;
    public static int switch_type_sirens = 0x7f13111e;
    public static int switches_see_all = 0x7f13111f;
    public static int switches_see_all_activation_text = 0x7f131120;
    public static int switches_title = 0x7f131121;
    public static int system = 0x7f131122;
    public static int system_group_menu_community_resident = 0x7f131123;
    public static int system_group_menu_contact_support = 0x7f131124;
    public static int system_group_menu_device_access = 0x7f131125;
    public static int system_group_menu_fleet = 0x7f131126;
    public static int system_group_menu_identity_provider = 0x7f131127;
    public static int system_group_menu_login_information = 0x7f131128;
    public static int system_group_menu_notifications = 0x7f131129;
    public static int system_group_menu_occupancy = 0x7f13112a;
    public static int system_group_menu_overview = 0x7f13112b;
    public static int system_group_menu_personal_safety = 0x7f13112c;
    public static int system_group_menu_reports = 0x7f13112d;
    public static int system_group_menu_restricted_access = 0x7f13112e;
    public static int system_group_menu_summary = 0x7f13112f;
    public static int system_group_menu_temperatures = 0x7f131130;
    public static int system_group_menu_thermostats = 0x7f131131;
    public static int system_group_menu_user_access = 0x7f131132;
    public static int system_group_menu_users = 0x7f131133;
    public static int system_group_menu_video = 0x7f131134;
    public static int system_issue = 0x7f131135;
    public static int system_name = 0x7f131136;
    public static int system_name_info_icon_on_click_text = 0x7f131137;
    public static int system_notifications_disabled_dialog_body = 0x7f131138;
    public static int system_notifications_disabled_dialog_title = 0x7f131139;
    public static int system_performance = 0x7f13113a;
    public static int system_performance_no_permission = 0x7f13113b;
    public static int system_reminders_title = 0x7f13113c;
    public static int system_test_mode = 0x7f13113d;
    public static int system_test_mode_off = 0x7f13113e;
    public static int system_test_mode_on = 0x7f13113f;
    /**
     * take_30_seconds and the time_frame_last_* entries carry their numbers only in the field
     * name. Nothing here ties the name to any value a caller uses, so renaming one doesn't change
     * behaviour and changing a count elsewhere doesn't update these.
     */
    public static int take_30_seconds = 0x7f131141;
    public static int take_a_tour = 0x7f131142;
    public static int talking = 0x7f131143;
    public static int tap_to_mute = 0x7f131144;
    public static int tap_to_talk = 0x7f131145;
    public static int tap_to_unmute = 0x7f131146;
    public static int target_temp = 0x7f131147;
    public static int task_dialog_mark_complete = 0x7f131148;
    public static int task_high_priority = 0x7f131149;
    public static int tasks_complete_header = 0x7f13114a;
    public static int tasks_incomplete_header = 0x7f13114b;
    public static int temp_sensor = 0x7f13114c;
    public static int temp_sensor_device_malfunction = 0x7f13114d;
    public static int temp_sensor_differntial = 0x7f13114e;
    public static int temp_sensor_timeout = 0x7f13114f;
    public static int temp_sensors = 0x7f131150;
    public static int temperature = 0x7f131151;
    public static int temperature_averaging_enabled_description = 0x7f131152;
    public static int temperature_averaging_enabled_header = 0x7f131153;
    public static int temperature_sensor_humidity_and_temperature_content_description = 0x7f131154;
    public static int temperature_sensor_temperature_only_content_description = 0x7f131155;
    public static int temperature_settings = 0x7f131156;
    public static int temperatures = 0x7f131157;
    public static int temporary_employee_access_code = 0x7f131159;
    public static int temporary_employee_access_expiration_date = 0x7f13115a;
    public static int temporary_employee_access_expiration_hours = 0x7f13115b;
    public static int temporary_employee_access_expiration_hours_and_minutes = 0x7f13115c;
    public static int temporary_employee_access_expiration_minutes = 0x7f13115d;
    public static int temporary_employee_access_expiration_seconds = 0x7f13115e;
    public static int text_confirm = 0x7f13115f;
    public static int tfa_dialog_submit = 0x7f131160;
    public static int th = 0x7f131161;
    public static int thermostat = 0x7f131162;
    public static int thermostat_actions_dialog_setpoint_title = 0x7f131163;
    public static int thermostat_active_event = 0x7f131164;
    public static int thermostat_advanced_settings = 0x7f131165;
    public static int thermostat_advanced_settings_warning = 0x7f131166;
    /**
     * The plain and _cox variants are independent IDs, for example thermostat_away at 0x7f131167
     * and thermostat_away_cox at 0x7f131168. Code that switches between them must handle each pair
     * on its own; adding 1 to the plain ID happens to reach its variant here, but that does not
     * hold for other pairs in this list.
     */
    public static int thermostat_away = 0x7f131167;
    public static int thermostat_away_cox = 0x7f131168;
    public static int thermostat_confirm = 0x7f131169;
    public static int thermostat_cooling_alert_status_text = 0x7f13116a;
    public static int thermostat_cooling_heating_alert_status_text = 0x7f13116b;
    public static int thermostat_energy_event_active_status_text = 0x7f13116c;
    public static int thermostat_energy_event_scheduled_status_text = 0x7f13116d;
    public static int thermostat_fan_on_enable = 0x7f13116e;
    public static int thermostat_function = 0x7f13116f;
    public static int thermostat_heating_alert_status_text = 0x7f131170;
    public static int thermostat_home = 0x7f131171;
    public static int thermostat_home_cox = 0x7f131172;
    public static int thermostat_humidity_control = 0x7f131173;
    public static int thermostat_humidity_display = 0x7f131174;
    public static int thermostat_installation_settings = 0x7f131175;
    public static int thermostat_installation_settings_warning = 0x7f131176;
    public static int thermostat_lock = 0x7f131177;
    public static int thermostat_manage_schedules_button_text = 0x7f131178;
    public static int thermostat_off = 0x7f131179;
    public static int thermostat_offline_status_text = 0x7f13117a;
    public static int thermostat_preseason_test_failure_status_text = 0x7f13117b;
    public static int thermostat_preseason_test_running_status_text = 0x7f13117c;
    public static int thermostat_preseason_test_warning_status_text = 0x7f13117d;
    public static int thermostat_setting_action_sheet_apply_button_text = 0x7f13117e;
    public static int thermostat_settings = 0x7f13117f;
    public static int thermostat_settings_help = 0x7f131180;
    public static int thermostat_settings_sent_success = 0x7f131181;
    public static int thermostat_settings_unsaved_changes = 0x7f131182;
    public static int thermostat_setup_wizard = 0x7f131183;
    public static int thermostat_severe_cooling_alert_status_text = 0x7f131184;
    public static int thermostat_severe_heating_alert_status_text = 0x7f131185;
    public static int thermostat_severe_hvac_alert_status_text = 0x7f131186;
    public static int thermostat_sleep = 0x7f131187;
    public static int thermostat_sleep_cox = 0x7f131188;
    public static int thermostat_sleeping = 0x7f131189;
    public static int thermostat_unsupported_settings = 0x7f13118a;
    public static int thermostats_auto_mode = 0x7f13118b;
    public static int thermostats_cool_mode = 0x7f13118c;
    public static int thermostats_current = 0x7f13118d;
    public static int thermostats_current_avg = 0x7f13118e;
    public static int thermostats_current_temp = 0x7f13118f;
    public static int thermostats_current_temp_and_humidity = 0x7f131190;
    public static int thermostats_current_temp_only = 0x7f131191;
    public static int thermostats_heat_mode = 0x7f131192;
    public static int thermostats_schedules_off = 0x7f131193;
    public static int thermostats_schedules_on = 0x7f131194;
    public static int thermostats_schedules_on_smart = 0x7f131195;
    public static int thermostats_set_mode_temp_dialog_positive_button_text = 0x7f131196;
    public static int thermostats_target_temperature = 0x7f131197;
    public static int thursday = 0x7f131198;
    public static int time_frame_header_text = 0x7f131199;
    public static int time_frame_header_text_non_cap = 0x7f13119a;
    public static int time_frame_last_20_events = 0x7f13119b;
    public static int time_frame_last_25_events = 0x7f13119c;
    public static int time_frame_last_50_events = 0x7f13119d;
    public static int time_frame_last_seven_days = 0x7f13119e;
    public static int time_frame_today = 0x7f13119f;
    public static int time_frame_yesterday = 0x7f1311a0;
    public static int time_remaining = 0x7f1311a1;
    public static int time_remaining_with_time = 0x7f1311a2;
    public static int today_tab_title = 0x7f1311a3;
    public static int toggle_push_notifications_text = 0x7f1311a4;
    public static int too_hot_or_too_cold = 0x7f1311a5;
    public static int top_rec_title = 0x7f1311a9;
    public static int top_recommendation_enabled = 0x7f1311aa;
    public static int top_recommendation_err_response = 0x7f1311ab;
    public static int total = 0x7f1311ac;
    public static int tour_get_started_back = 0x7f1311ad;
    public static int tour_get_started_find = 0x7f1311ae;
    public static int tour_get_started_subtitle = 0x7f1311af;
    public static int tour_get_started_title = 0x7f1311b0;
    /**
     * Names are in plain character order, not numeric order. Because '0' (0x30) sorts before '_'
     * (0x5F), tour_subtitle_10 lands between tour_subtitle_1 and tour_subtitle_1_frontpoint. A
     * loop that walks fields in declaration order will therefore not visit the tour steps in step
     * order.
     */
    public static int tour_subtitle_1 = 0x7f1311b1;
    public static int tour_subtitle_10 = 0x7f1311b2;
    /**
     * Each tour step number has a plain and a _frontpoint field. For steps 8, 9 and 10 only the
     * plain field exists, so code that forms the _frontpoint field from a step number must fall
     * back to the plain one for those steps.
     */
    public static int tour_subtitle_1_frontpoint = 0x7f1311b3;
    public static int tour_subtitle_2 = 0x7f1311b4;
    public static int tour_subtitle_2_frontpoint = 0x7f1311b5;
    public static int tour_subtitle_3 = 0x7f1311b6;
    public static int tour_subtitle_3_frontpoint = 0x7f1311b7;
    public static int tour_subtitle_4 = 0x7f1311b8;
    public static int tour_subtitle_4_frontpoint = 0x7f1311b9;
    public static int tour_subtitle_5 = 0x7f1311ba;
    public static int tour_subtitle_5_frontpoint = 0x7f1311bb;
    public static int tour_subtitle_6 = 0x7f1311bc;
    public static int tour_subtitle_6_frontpoint = 0x7f1311bd;
    public static int tour_subtitle_7 = 0x7f1311be;
    public static int tour_subtitle_7_frontpoint = 0x7f1311bf;
    public static int tour_subtitle_8 = 0x7f1311c0;
    public static int tour_subtitle_9 = 0x7f1311c1;
    /**
     * Don't derive one tour ID from another by arithmetic. tour_title_1 is 0x7f1311c2, and adding
     * 1 gives 0x7f1311c3, which is tour_title_10, while tour_title_2 is 0x7f1311c5. Index steps
     * through an explicit list of these fields instead.
     */
    public static int tour_title_1 = 0x7f1311c2;
    public static int tour_title_10 = 0x7f1311c3;
    public static int tour_title_1_frontpoint = 0x7f1311c4;
    public static int tour_title_2 = 0x7f1311c5;
    public static int tour_title_2_frontpoint = 0x7f1311c6;
    public static int tour_title_3 = 0x7f1311c7;
    public static int tour_title_3_frontpoint = 0x7f1311c8;
    public static int tour_title_4 = 0x7f1311c9;
    public static int tour_title_4_frontpoint = 0x7f1311ca;
    public static int tour_title_5 = 0x7f1311cb;
    public static int tour_title_5_frontpoint = 0x7f1311cc;
    public static int tour_title_6 = 0x7f1311cd;
    public static int tour_title_6_frontpoint = 0x7f1311ce;
    public static int tour_title_7 = 0x7f1311cf;
    public static int tour_title_7_frontpoint = 0x7f1311d0;
    public static int tour_title_8 = 0x7f1311d1;
    public static int tour_title_9 = 0x7f1311d2;
    public static int trees_saved = 0x7f1311d3;
    public static int trigger = 0x7f1311d4;
    public static int troubleshoot = 0x7f1311d5;
    public static int troubleshoot_error_text = 0x7f1311d6;
    public static int tu = 0x7f1311d7;
    public static int tuesday = 0x7f1311d8;
    public static int turn_on_push_notifications = 0x7f1311d9;
    public static int tutorial_done = 0x7f1311da;
    public static int tutorial_menu_button_body = 0x7f1311db;
    public static int tutorial_menu_button_title = 0x7f1311dc;
    public static int tutorial_next = 0x7f1311dd;
    public static int tutorial_skip = 0x7f1311de;
    public static int tv_launcher_label = 0x7f1311df;
    public static int tv_login_activate_step_one_text = 0x7f1311e0;
    public static int tv_login_activate_step_two_text = 0x7f1311e1;
    public static int tv_login_activate_tv_text = 0x7f1311e2;
    public static int tv_login_code_expired = 0x7f1311e3;
    public static int tv_login_to_activate_text = 0x7f1311e4;
    public static int twelve_month_tab_title = 0x7f1311e5;
    public static int twenty_four_hours = 0x7f1311e6;
    public static int twenty_one_days = 0x7f1311e7;
    public static int two_factor_authentication = 0x7f1311e8;
    public static int two_way_audio_error_message_connect_failed = 0x7f1311e9;
    public static int two_way_audio_error_message_connection_lost = 0x7f1311ea;
    public static int two_way_audio_error_message_decoder_error = 0x7f1311eb;
    public static int two_way_audio_error_message_not_authorized = 0x7f1311ec;
    public static int two_way_audio_error_message_sender_error = 0x7f1311ed;
    public static int two_way_audio_error_message_stream_limit_reached = 0x7f1311ee;
    public static int two_way_audio_error_message_unknown_error = 0x7f1311ef;
    public static int ui_test_dark_mode = 0x7f1311f0;
    public static int ui_test_light_mode = 0x7f1311f1;
    public static int unavailable = 0x7f1311f3;
    public static int unknown = 0x7f1311f4;
    public static int unknown_garage_door_action_sheet_multiple_devices_title = 0x7f1311f5;
    public static int unknown_garage_door_action_sheet_reconnect_description = 0x7f1311f6;
    public static int unknown_garage_door_action_sheet_status_description = 0x7f1311f7;
    public static int unknown_garage_door_status = 0x7f1311f8;
    public static int unknown_garage_door_status_inline_alert_description_multiple = 0x7f1311f9;
    public static int unknown_garage_door_status_inline_alert_description_singular = 0x7f1311fa;
    public static int unknown_garage_door_status_inline_alert_title = 0x7f1311fb;
    /**
     * Field names are used as they stand, including unkown_doorbell_error and
     * temp_sensor_differntial. Callers must use these exact spellings, and renaming one changes
     * the name every reference has to match.
     */
    public static int unkown_doorbell_error = 0x7f1311fd;
    public static int unlatch = 0x7f1311fe;
    public static int unlock = 0x7f1311ff;
    public static int unlocked = 0x7f131200;
    public static int unlocking = 0x7f131201;
    public static int unpaired_remote_temp_sensors = 0x7f131202;
    public static int unprotect_selected_video_clips = 0x7f131203;
    public static int update_reminder_schedule = 0x7f131206;
    public static int update_verbal_password = 0x7f131207;
    public static int upload_command_was_sent = 0x7f131208;
    public static int upload_confirmation_dialog_title = 0x7f131209;
    public static int upload_confirmation_dialog_upload_button = 0x7f13120a;
    public static int upload_failed_over_upload_limit = 0x7f13120b;
    public static int upsell_dismiss_dialog_body = 0x7f13120c;
    public static int upsell_dismiss_dialog_not_interested = 0x7f13120d;
    public static int upsell_dismiss_dialog_not_relevant = 0x7f13120e;
    public static int upsell_dismiss_dialog_title = 0x7f13120f;
    public static int user_access_review = 0x7f131210;
    public static int user_engagement_migration_geo_services_description = 0x7f131211;
    public static int user_engagement_migration_no_thanks = 0x7f131212;
    public static int user_engagement_migration_stay_connected_description = 0x7f131213;
    public static int user_engagement_migration_turn_on = 0x7f131214;
    public static int user_engagement_subscribe = 0x7f131215;
    public static int user_name_chatbot = 0x7f131216;
    public static int users_no_permission = 0x7f131217;
    public static int value_with_unit = 0x7f13121a;
}
