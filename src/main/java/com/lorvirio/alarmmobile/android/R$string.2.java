package com.lorvirio.alarmmobile.android;

/**
 * Table of string resource IDs, one static int per string resource name. Code passes these
 * numbers, not the names, to Resources.getString or to views that take a string resource ID. No
 * two fields here share a value, so a value maps back to exactly one field name in this class.
 * Each value has to match the resource table packaged with the app. A value that drifts makes a
 * lookup return a different string, or throw Resources.NotFoundException when nothing sits at that
 * ID.
 */
public final class R$string {
    /**
     * These fields are static but not final, so they are not compile-time constants. javac does
     * not copy their values into calling classes; callers read the field at run time. For the same
     * reason they cannot be case labels in a switch, so callers compare them with if/else chains
     * or map lookups instead. Nothing should assign to them at run time, because every reader in
     * the process sees the one shared value.
     */
    public static int ai_search_category_explore_more = 2131952123;
    public static int ai_search_category_top_results = 2131952124;
    public static int ai_search_empty_section_results_message = 2131952127;
    public static int alarm = 2131952145;
    public static int alarm_activity_summary_text = 2131952146;
    public static int alarm_activity_text = 2131952147;
    public static int alarm_assessment_nearby_devices = 2131952148;
    public static int alarm_assessment_recent_events = 2131952149;
    public static int alarm_assessment_title = 2131952150;
    public static int alarm_mode_alarm_description = 2131952151;
    public static int alarm_mode_clear_alarms = 2131952152;
    public static int alarm_mode_clearing = 2131952153;
    public static int alarm_mode_device_location_not_opted_in = 2131952154;
    public static int alarm_mode_device_location_notification_body = 2131952155;
    public static int alarm_mode_device_location_notification_title = 2131952156;
    public static int alarm_mode_device_location_sharing_description = 2131952157;
    public static int alarm_mode_device_location_title = 2131952158;
    public static int alarm_mode_device_summary_status_all = 2131952159;
    public static int alarm_mode_device_summary_status_all_commercial = 2131952160;
    public static int alarm_mode_device_summary_status_none = 2131952161;
    public static int alarm_mode_device_summary_status_none_commercial = 2131952162;
    public static int alarm_mode_devices_empty = 2131952163;
    public static int alarm_mode_disarm_to_clear = 2131952164;
    public static int alarm_mode_disarming = 2131952165;
    public static int alarm_mode_display_timestamp = 2131952166;
    public static int alarm_mode_display_timestamp_with_dot = 2131952167;
    public static int alarm_mode_feature_navigation_description = 2131952168;
    public static int alarm_mode_feature_turned_off_description = 2131952169;
    public static int alarm_mode_feature_turned_off_title = 2131952170;
    public static int alarm_mode_geo_coding_issue_business_description = 2131952171;
    public static int alarm_mode_geo_coding_issue_home_description = 2131952172;
    public static int alarm_mode_geo_coding_issue_title = 2131952173;
    public static int alarm_mode_global_sharing_turned_off_description = 2131952174;
    public static int alarm_mode_location_services_label = 2131952175;
    public static int alarm_mode_location_sharing = 2131952176;
    public static int alarm_mode_location_sharing_description = 2131952177;
    public static int alarm_mode_location_sharing_label = 2131952178;
    public static int alarm_mode_push_notification_issue_description = 2131952179;
    public static int alarm_mode_settings = 2131952180;
    public static int alarm_multiple_partition_description = 2131952181;
    public static int alarm_partition_description = 2131952182;
    public static int alarm_recap_activity_button_text = 2131952183;
    public static int alarm_recap_activity_description = 2131952184;
    public static int alarm_recap_debug_default = 2131952185;
    public static int alarm_recap_debug_description = 2131952186;
    public static int alarm_recap_debug_now = 2131952187;
    public static int alarm_recap_debug_soon = 2131952188;
    public static int alarm_recap_debug_toggle = 2131952189;
    public static int alarm_recap_dismiss = 2131952190;
    public static int alarm_recap_give_feedback = 2131952191;
    public static int alarm_recap_main_event_description = 2131952192;
    public static int alarm_recap_no_information_text = 2131952193;
    public static int alarm_recap_summary_text = 2131952194;
    public static int alarm_recap_text = 2131952195;
    public static int alarms_card_title = 2131952196;
    public static int alert_dialog_no_connection = 2131952197;
    public static int alert_issued_on = 2131952199;
    public static int alert_silenced = 2131952200;
    public static int alert_start_to_end = 2131952201;
    public static int alerts_paused_until = 2131952202;
    public static int alerts_silenced_until = 2131952203;
    public static int all = 2131952204;
    public static int all_cameras_group = 2131952205;
    public static int all_lights = 2131952206;
    public static int all_switches = 2131952207;
    public static int ambient_above_daily_average = 2131952208;

    /**
     * Declaration order in this class follows neither the names nor the values, and nothing reads
     * the fields in order. Across the fields shown, the values rise with the ASCII order of the
     * names. For example, accessibility_zip_code is 2131952022 and the next name,
     * account_supports_business_activity_analytics_and_contact_admin, is 2131952023. Likewise
     * alarm_recap_text is 2131952195 and alarms_card_title is 2131952196, because '_' (0x5F) sorts
     * before 's' (0x73). When tracing a value seen in a log or debugger, look for its neighbours
     * by name rather than by position in this file.
     */
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_playing = 2131951986;
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_timed_out = 2131951987;
    public static int accessibility_video_card_mvf_grid_swipe_camera_list = 2131951988;
    public static int accessibility_video_card_mvf_single_camera_name_and_status_loading = 2131951989;
    public static int accessibility_video_card_mvf_single_camera_name_and_status_not_started = 2131951990;
    public static int accessibility_video_card_mvf_single_camera_name_and_status_offline = 2131951991;
    public static int accessibility_video_card_mvf_single_camera_name_and_status_playing = 2131951992;
    public static int accessibility_video_card_mvf_single_camera_name_and_status_timed_out = 2131951993;
    public static int accessibility_video_card_recorded_btn_description = 2131951994;
    public static int accessibility_video_card_swipe_camera_loading_status = 2131951995;
    public static int accessibility_video_card_swipe_camera_not_started_status = 2131951996;
    public static int accessibility_video_card_swipe_camera_offline_status = 2131951997;
    public static int accessibility_video_card_swipe_camera_playing_status = 2131951998;
    public static int accessibility_video_card_swipe_camera_timed_out_status = 2131951999;
    public static int accessibility_view_device_options = 2131952000;
    public static int accessibility_view_the_image = 2131952001;
    public static int accessibility_water_action_dialog_title = 2131952002;
    public static int accessibility_water_action_sheet_title = 2131952003;
    public static int accessibility_water_display_status = 2131952004;
    public static int accessibility_water_hide_status = 2131952005;
    public static int accessibility_water_options = 2131952006;
    public static int accessibility_water_status = 2131952007;
    public static int accessibility_water_status_displayed = 2131952008;
    public static int accessibility_water_status_hidden = 2131952009;
    public static int accessibility_weather_column_text = 2131952010;
    public static int accessibility_weather_summary_text = 2131952011;
    public static int accessibility_wellness_last_activity_at = 2131952012;
    public static int accessibility_wellness_last_activity_on = 2131952013;
    public static int accessibility_wifi = 2131952014;
    public static int accessibility_wifi_icon = 2131952015;
    public static int accessibility_wifi_provisioning_available_wifi_networks_action_dialog_title = 2131952016;
    public static int accessibility_wifi_provisioning_available_wifi_networks_action_sheet_title = 2131952017;
    public static int accessibility_wifi_provisioning_scan_wifi_networks_action_dialog_title = 2131952018;
    public static int accessibility_wifi_provisioning_scan_wifi_networks_action_sheet_title = 2131952019;
    public static int accessibility_wifi_provisioning_stored_wifi_networks_action_dialog_title = 2131952020;
    public static int accessibility_wifi_provisioning_stored_wifi_networks_action_sheet_title = 2131952021;
    public static int accessibility_zip_code = 2131952022;
    public static int account_supports_business_activity_analytics_and_contact_admin = 2131952023;
    public static int account_supports_business_activity_analytics_no_camera = 2131952024;
    public static int action_bar_history_text = 2131952025;
    public static int action_set_are_you_sure_delete_scene = 2131952026;
    public static int action_set_change_icon = 2131952027;
    public static int action_set_delete_scene = 2131952028;
    public static int action_set_device_malfunction = 2131952029;
    public static int action_set_devices = 2131952030;
    public static int action_set_error_name_in_use = 2131952031;
    public static int action_set_error_no_name = 2131952032;
    public static int action_set_error_while_saving = 2131952033;
    public static int action_set_name = 2131952034;
    public static int action_set_no_devices = 2131952035;
    public static int action_set_select_device_type_heading = 2131952036;
    public static int action_set_title = 2131952037;
    public static int action_sheet_go_to_recordings = 2131952038;
    public static int action_sheet_go_to_settings = 2131952039;

    /**
     * actionable_notification_insufficient_permissions sorts after every action_ name because 'a'
     * (0x61) comes after '_' (0x5F). That is why its value, 2131952041, is above
     * action_sheet_go_to_settings at 2131952039.
     */
    public static int actionable_notification_insufficient_permissions = 2131952041;
    public static int active_notifications_section_header = 2131952042;
    public static int active_security_sensors = 2131952043;
    public static int activity_accessibility_action_tick_all = 2131952044;
    public static int activity_accessibility_action_tick_none = 2131952045;
    public static int activity_accessibility_add_quick_filter = 2131952046;
    public static int activity_accessibility_edit_or_delete_quick_filter = 2131952047;
    public static int activity_accessibility_filter_menu_icon_action = 2131952048;
    public static int activity_accessibility_move_quick_filter = 2131952049;
    public static int activity_history_associate_camera = 2131952050;
    public static int activity_history_associate_camera_subtext = 2131952051;
    public static int activity_history_associated_devices = 2131952052;
    public static int activity_history_clear_all = 2131952053;
    public static int activity_history_clear_filters = 2131952054;
    public static int activity_history_collapse_all = 2131952055;
    public static int activity_history_create_quick_filter = 2131952056;
    public static int activity_history_date_range = 2131952057;
    public static int activity_history_date_range_with_timezone = 2131952058;
    public static int activity_history_edit_quick_filter = 2131952059;
    public static int activity_history_end_of_results = 2131952060;
    public static int activity_history_end_of_unfiltered_results = 2131952061;
    public static int activity_history_events_header = 2131952062;
    public static int activity_history_expand_all = 2131952063;
    public static int activity_history_filters = 2131952064;
    public static int activity_history_filters_all = 2131952065;
    public static int activity_history_filters_devices = 2131952066;
    public static int activity_history_filters_end = 2131952067;
    public static int activity_history_filters_features = 2131952068;
    public static int activity_history_filters_hide_other_clips = 2131952069;
    public static int activity_history_filters_locations = 2131952070;
    public static int activity_history_filters_none = 2131952071;
    public static int activity_history_filters_show_openeye_events = 2131952072;
    public static int activity_history_filters_start = 2131952073;
    public static int activity_history_filters_timeframe = 2131952074;
    public static int activity_history_load_more = 2131952075;
    public static int activity_history_manage_camera_linking = 2131952076;
    public static int activity_history_manage_camera_linking_request_failed = 2131952077;
    public static int activity_history_manage_quick_filters = 2131952078;
    public static int activity_history_no_activity = 2131952079;
    public static int activity_history_no_cameras_found = 2131952080;
    public static int activity_history_overflow_number = 2131952081;
    public static int activity_history_quick_filter = 2131952082;
    public static int activity_history_quick_filter_empty_message = 2131952083;
    public static int activity_history_quick_filter_no_permission_message = 2131952084;
    public static int activity_history_quick_filters = 2131952085;
    public static int activity_history_recent_activity_filter = 2131952086;
    public static int activity_history_reset = 2131952087;
    public static int activity_history_save_filter = 2131952088;
    public static int activity_history_select_camera = 2131952089;
    public static int activity_history_timeframe_header = 2131952090;
    public static int activity_history_timeline = 2131952091;
    public static int activity_history_timeline_error = 2131952092;
    public static int activity_history_timeline_no_events = 2131952093;
    public static int activity_history_timezone = 2131952094;
    public static int activity_history_title = 2131952095;
    public static int activity_quick_filters = 2131952096;

    public static int add_camera = 2131952097;
    public static int add_cards_title = 2131952098;
    public static int add_devices = 2131952099;
    public static int add_devices_description = 2131952100;
    public static int add_devices_no_permissions = 2131952101;
    public static int add_edit_place_error_place_name_empty = 2131952102;
    public static int add_equipment = 2131952103;
    public static int add_equipment_title_frontpoint = 2131952104;
    public static int add_notification = 2131952105;
    public static int add_notification_text = 2131952106;
    public static int add_place = 2131952107;
    public static int add_scene = 2131952108;
    public static int additional_info = 2131952109;
    public static int additional_rts_count = 2131952110;
    public static int adjust_temperature_settings = 2131952111;

    public static int adt = 2131952112;
    public static int adt_control = 2131952113;
    public static int adt_dashboard = 2131952114;
    public static int adt_do_not_include_in_home_screen = 2131952115;
    public static int adt_include_in_home_screen = 2131952116;
    public static int agree_string = 2131952117;
    public static int ai_disclaimer_action_sheet = 2131952118;
    public static int ai_disclaimer_action_sheet_message = 2131952119;
    public static int ai_disclaimer_action_sheet_title = 2131952120;
    public static int ai_disclaimer_dialog = 2131952121;

    /**
     * The ambient_ block continues the ID run that ambient_above_daily_average starts at
     * 2131952208. The ambient_accessibility_ names come first because "acc" sorts before "act",
     * "add" and the other ambient_ suffixes.
     */
    public static int ambient_accessibility_day_of_week_no_data = 2131952209;
    public static int ambient_accessibility_feeling_bad = 2131952210;
    public static int ambient_accessibility_feeling_good = 2131952211;
    public static int ambient_accessibility_feeling_ok = 2131952212;
    public static int ambient_accessibility_location_history_location_report = 2131952213;
    public static int ambient_accessibility_location_history_map = 2131952214;
    public static int ambient_accessibility_location_history_map_single_event = 2131952215;
    public static int ambient_accessibility_location_history_no_location_info = 2131952216;
    public static int ambient_accessibility_location_history_switch = 2131952217;
    public static int ambient_accessibility_location_history_today_timeline = 2131952218;
    public static int ambient_accessibility_location_history_yesterday_timeline = 2131952219;
    public static int ambient_accessibility_today_no_data = 2131952220;
    public static int ambient_activity = 2131952221;
    public static int ambient_activity_history = 2131952222;
    public static int ambient_activity_not_shared = 2131952223;
    public static int ambient_activity_sharing = 2131952224;
    public static int ambient_activity_sharing_information = 2131952225;
    public static int ambient_activity_tip1 = 2131952226;
    public static int ambient_activity_tip2 = 2131952227;
    public static int ambient_activity_tip3 = 2131952228;
    public static int ambient_activity_tips = 2131952229;
    public static int ambient_add_new_place = 2131952230;
    public static int ambient_add_photo = 2131952231;
    public static int ambient_already_set_up_my_circle = 2131952232;
    public static int ambient_app_installed_and_properly_set_up = 2131952233;
    public static int ambient_approximate_location = 2131952234;
    public static int ambient_approximate_location_message = 2131952235;
    public static int ambient_back_to_dashboard = 2131952236;
    public static int ambient_bad = 2131952237;
    public static int ambient_battery = 2131952238;
    public static int ambient_battery_history = 2131952239;
    public static int ambient_battery_tip1 = 2131952240;
    public static int ambient_battery_tip2 = 2131952241;
    public static int ambient_battery_tip3 = 2131952242;
    public static int ambient_battery_tips = 2131952243;
    public static int ambient_below_daily_average = 2131952244;
    public static int ambient_cancel = 2131952245;
    public static int ambient_care_receiver_data_sharing_turned_off = 2131952246;
    public static int ambient_care_recipient_name = 2131952247;
    public static int ambient_change_device_settings_instruction = 2131952248;
    public static int ambient_change_photo = 2131952249;
    public static int ambient_change_primary_device_instruction = 2131952250;
    public static int ambient_change_primary_device_instruction_my_profile = 2131952251;
    public static int ambient_charging = 2131952252;
    public static int ambient_choose_one_of_the_following = 2131952253;
    public static int ambient_confirm_imei_number = 2131952254;
    public static int ambient_contact_security_provider = 2131952255;
    public static int ambient_continue = 2131952256;
    public static int ambient_create_login = 2131952257;
    public static int ambient_create_new = 2131952258;
    public static int ambient_create_new_login = 2131952259;
    public static int ambient_create_profile = 2131952260;
    public static int ambient_current_device = 2131952261;
    public static int ambient_data_share_turned_off_message = 2131952262;
    public static int ambient_data_share_turned_off_title = 2131952263;
    public static int ambient_data_sharing_turned_off = 2131952264;
    public static int ambient_device_in_use = 2131952265;
    public static int ambient_device_not_detected = 2131952266;
    public static int ambient_dismiss = 2131952267;
    public static int ambient_edit_name = 2131952268;
    public static int ambient_edit_name_text = 2131952269;
    public static int ambient_edit_photo = 2131952270;
    public static int ambient_email = 2131952271;
    public static int ambient_empty_field_error = 2131952272;
    public static int ambient_enable_location_services = 2131952273;
    public static int ambient_enable_location_services_message = 2131952274;
    public static int ambient_enable_location_sharing = 2131952275;
    public static int ambient_enable_location_sharing_message = 2131952276;
    public static int ambient_existing_email = 2131952277;
    public static int ambient_existing_login = 2131952278;
    public static int ambient_existing_username = 2131952279;
    public static int ambient_family_circle_new_incoming_call_while_in_active_call = 2131952280;
    public static int ambient_feeling = 2131952281;
    public static int ambient_feeling_card_title = 2131952282;
    public static int ambient_feeling_emergency_message = 2131952283;
    public static int ambient_feeling_not_selected_content_description = 2131952284;
    public static int ambient_feeling_selected_content_description = 2131952285;
    public static int ambient_feeling_selected_template = 2131952286;
    public static int ambient_feeling_status_date = 2131952287;
    public static int ambient_feeling_status_date_format_1 = 2131952288;
    public static int ambient_feeling_status_date_format_2 = 2131952289;
    public static int ambient_feeling_status_date_format_3 = 2131952290;
    public static int ambient_feeling_status_date_today = 2131952291;
    public static int ambient_feeling_status_date_yesterday = 2131952292;
    public static int ambient_fence_name = 2131952293;
    public static int ambient_fence_not_in_install_country = 2131952294;
    public static int ambient_fence_saved_but_cannot_select = 2131952295;
    public static int ambient_go_back = 2131952296;
    public static int ambient_go_to_location_services = 2131952297;
    public static int ambient_go_to_my_circle_settings = 2131952298;
    public static int ambient_go_to_places_link = 2131952299;
    public static int ambient_good = 2131952300;
    public static int ambient_how_does_it_work = 2131952301;
    public static int ambient_invalid_email_format = 2131952302;
    public static int ambient_invite_info_email_sent = 2131952303;
    public static int ambient_invite_others_to_share_location = 2131952304;
    public static int ambient_keep_me_logged_in = 2131952305;
    public static int ambient_keep_me_logged_in_cancel_message = 2131952306;
    public static int ambient_last_approximate_location = 2131952307;
    public static int ambient_last_location = 2131952308;
    public static int ambient_lets_get_started = 2131952309;
    public static int ambient_location = 2131952310;
    public static int ambient_location_history_header = 2131952311;
    public static int ambient_location_history_header_my_location = 2131952312;
    public static int ambient_location_services_issue = 2131952313;
    public static int ambient_location_sharing_description = 2131952314;
    public static int ambient_location_sharing_issue = 2131952315;
    public static int ambient_location_tip1 = 2131952316;
    public static int ambient_location_tip2 = 2131952317;
    public static int ambient_location_tips = 2131952318;
    public static int ambient_login = 2131952319;
    public static int ambient_mpers_battery_tip1 = 2131952320;
    public static int ambient_mpers_battery_tip2 = 2131952321;
    public static int ambient_my_circle = 2131952322;
    public static int ambient_my_circle_settings = 2131952323;
    public static int ambient_new_login = 2131952324;
    public static int ambient_new_profile = 2131952325;
    public static int ambient_next = 2131952326;
    public static int ambient_next_location_button_description = 2131952327;
    public static int ambient_nickname = 2131952328;
    public static int ambient_no_activity = 2131952329;
    public static int ambient_no_activity_found = 2131952330;
    public static int ambient_no_battery_info = 2131952331;
    public static int ambient_no_data = 2131952332;
    public static int ambient_no_devices_detected = 2131952333;
    public static int ambient_no_eligible_logins_error = 2131952334;
    public static int ambient_no_feeling_report_1_day = 2131952335;
    public static int ambient_no_feeling_report_x_days = 2131952336;
    public static int ambient_no_location = 2131952337;
    public static int ambient_no_location_data_available_for_this_day = 2131952338;
    public static int ambient_no_location_info = 2131952339;
    public static int ambient_no_permission = 2131952340;
    public static int ambient_no_permission_to_change_device = 2131952341;
    public static int ambient_no_phone_associated_with_user = 2131952342;
    public static int ambient_no_phone_associated_with_user_short = 2131952343;
    public static int ambient_no_report = 2131952344;
    public static int ambient_ok = 2131952345;
    public static int ambient_pending_update = 2131952346;
    public static int ambient_pending_update_dashed_line = 2131952347;
    public static int ambient_previous = 2131952348;
    public static int ambient_previous_location_button_description = 2131952349;
    public static int ambient_primary_device = 2131952350;
    public static int ambient_primary_device_description = 2131952351;
    public static int ambient_primary_device_description_my_profile = 2131952352;
    public static int ambient_primary_location = 2131952353;
    public static int ambient_privacy_description = 2131952354;
    public static int ambient_privacy_mode_message_1 = 2131952355;
    public static int ambient_privacy_mode_message_2 = 2131952356;
    public static int ambient_privacy_mode_title = 2131952357;
    public static int ambient_profile = 2131952358;
    public static int ambient_profile_settings = 2131952359;
    public static int ambient_progress_bar_value_with_percentage = 2131952360;
    public static int ambient_push_notification_content_description = 2131952361;
    public static int ambient_push_notification_issue = 2131952362;
    public static int ambient_push_notifications_information = 2131952363;
    public static int ambient_remove = 2131952364;
    public static int ambient_remove_care_receiver = 2131952365;
    public static int ambient_remove_care_receiver_confirmation_message = 2131952366;
    public static int ambient_remove_login = 2131952367;
    public static int ambient_remove_login_confirmation_message = 2131952368;
    public static int ambient_remove_photo = 2131952369;
    public static int ambient_remove_photo_confirmation_message = 2131952370;
    public static int ambient_remove_profile = 2131952371;
    public static int ambient_security_privacy = 2131952372;
    public static int ambient_select_fence_from_list = 2131952373;
}
