/*
 * Holds 427 named integer identifiers as public static int fields on one class with no methods, so
 * callers read a field by name to get its number and compare numbers they receive against these
 * fields. Every value shares the upper half 0x7f0a and differs only in the lower 16 bits. Fields
 * are listed in character-code order of their names, and each value is strictly larger than the
 * one above it, so no two names share a value. Because the fields are not final, they are set when
 * the class is first initialised rather than inlined into callers, and any code with access may
 * reassign them.
 */
package com.lorvirio.alarmmobile.android;

/**
 * Declared final, so no subclass can add or hide fields. With no constructor written, Java
 * supplies a default one, but an instance carries no state, because every member is static. The
 * '$' is an ordinary identifier character here, so the class is reached as R$id exactly as
 * written. Since none of the fields is a compile-time constant, they cannot serve as case labels
 * in a switch statement. Code that branches on them has to use if/else chains or a map keyed by
 * the int value.
 */
public final class R$id {
    /**
     * Uppercase names sort first because ordering follows character codes: 'C', 'F' and 'M' all
     * come before any lowercase letter. In decimal this value is 2131361795, since 0x7f0a0000 is
     * 2131361792 and the low part adds 3. The high byte 0x7f is below 0x80, so every value in the
     * class is a positive int and stays positive when compared or stored in an int.
     */
    public static int CENTER_CROP=0x7f0a0003;
    public static int FIT_CENTER=0x7f0a0005;
    /**
     * This is the last of the uppercase names. The next value, 0x7f0a0012, is 11 above 0x7f0a0007,
     * so the 10 values from 0x08 to 0x11 have no field in this class. A lookup for one of those
     * numbers matches no name here.
     */
    public static int MAX_HEIGHT_50=0x7f0a0007;
    /**
     * The first lowercase name, 0x7f0a0012, is 2131361810 in decimal. Names with a common prefix,
     * such as the three accept_ fields that follow, each hold their own distinct value. A shared
     * prefix never implies a shared number.
     */
    public static int accept_button=0x7f0a0012;
    public static int accept_incoming_call_button=0x7f0a0013;
    public static int accept_incoming_call_button_notification=0x7f0a0014;
    public static int accept_text=0x7f0a0015;
    public static int access_control_door_buttons_layout=0x7f0a0016;
    public static int access_point_heading=0x7f0a0017;
    public static int access_points_card=0x7f0a0018;
    public static int access_points_list_container=0x7f0a0019;
    public static int access_subtitle=0x7f0a001a;
    public static int access_title=0x7f0a001b;
    /**
     * This field jumps from 0x7f0a001b to 0x7f0a003d, a step of 0x22. That leaves 33 low values
     * between access_title and this field with no field in this class.
     */
    public static int account_nickname_container_layout=0x7f0a003d;
    public static int account_ready_to_setup=0x7f0a003e;
    /**
     * The bare name `action` is a separate field from every action_ or actionX field. Each of them
     * keeps its own value, so code has to use the exact spelling to get the intended number.
     */
    public static int action=0x7f0a003f;
    /**
     * actionCart sorts before action_bar because 'C' (67) is lower than '_' (95) in character
     * order. Both camelCase and underscore names appear in the class, and the two forms of a
     * similar name are different fields with different values. Its value is 0x41, leaving 0x40
     * unused after `action` at 0x3f.
     */
    public static int actionCart=0x7f0a0041;
    public static int actionContainer=0x7f0a0042;
    public static int actionIcon=0x7f0a0045;
    public static int actionLabel=0x7f0a0046;
    /**
     * Coming after actionLabel at 0x46, this field leaves 0x47 without a name in this class. The
     * action_ fields continue at 0x48 once all camelCase action names are done.
     */
    public static int action_bar=0x7f0a0048;
    public static int action_bar_buttons=0x7f0a004d;
    public static int action_bar_shadow=0x7f0a0050;
    public static int action_button=0x7f0a0054;
    public static int action_device_action=0x7f0a0057;
    public static int action_device_alert_glyph=0x7f0a0058;
    public static int action_device_icon=0x7f0a0059;
    public static int action_device_name=0x7f0a005a;
    public static int action_info=0x7f0a005d;
    /**
     * Between action_info at 0x5d and this field at 0x63, the five values 0x5e to 0x62 are unused
     * here. The action_set_ group then runs without a gap from 0x63 through 0x6c.
     */
    public static int action_set_container=0x7f0a0063;
    public static int action_set_devices_linear_layout_main=0x7f0a0064;
    public static int action_set_devices_rows=0x7f0a0065;
    public static int action_set_icon=0x7f0a0066;
    public static int action_set_layout_item=0x7f0a0067;
    public static int action_set_malfn_icon=0x7f0a0068;
    public static int action_set_name=0x7f0a0069;
    public static int action_set_no_devices=0x7f0a006a;
    public static int action_set_scroll_view=0x7f0a006b;
    public static int action_set_title=0x7f0a006c;
    /**
     * This field sits at 0x72 after action_set_title at 0x6c, so the five values 0x6d to 0x71 have
     * no field in this class.
     */
    public static int actions_view=0x7f0a0072;
    public static int activate_tv_step_1=0x7f0a0073;
    public static int activate_tv_step_1_text=0x7f0a0074;
    public static int activate_tv_step_2=0x7f0a0075;
    public static int activate_tv_step_2_text=0x7f0a0076;
    public static int activate_tv_text=0x7f0a0077;
    public static int activate_tv_verification_code=0x7f0a0078;
    public static int active_sensor_icon=0x7f0a0079;
    public static int active_sensor_name=0x7f0a007a;
    public static int active_sensors_layout=0x7f0a007b;
    public static int active_sensors_linear_layout=0x7f0a007c;
    public static int active_state_group=0x7f0a007d;
    /**
     * Here 0x7e is skipped: active_state_group holds 0x7d and this field holds 0x7f. The
     * activity_history_ fields after it then run contiguously from 0x80 to 0x91.
     */
    public static int activity_description=0x7f0a007f;
    public static int activity_history_filters_apply_button=0x7f0a0080;
    public static int activity_history_filters_clear_button=0x7f0a0081;
    public static int activity_history_filters_events_header=0x7f0a0082;
    public static int activity_history_filters_recycler_view=0x7f0a0083;
    public static int activity_history_filters_spinner=0x7f0a0084;
    public static int activity_history_filters_tablet_toolbar=0x7f0a0085;
    public static int activity_history_filters_tablet_toolbar_shadow=0x7f0a0086;
    public static int activity_history_filters_view_overlay=0x7f0a0087;
    public static int activity_history_standalone_ai_search_summary=0x7f0a0088;
    public static int activity_history_tablet_toolbar=0x7f0a0089;
    public static int activity_history_tablet_toolbar_glyph=0x7f0a008a;
    public static int activity_history_timeline_error=0x7f0a008b;
    public static int activity_history_timeline_progress_bar=0x7f0a008c;
    public static int activity_history_timeline_recycler_view=0x7f0a008d;
    public static int activity_history_timeline_swipe_refresh_layout=0x7f0a008e;
    public static int activity_history_timezones_apply_button=0x7f0a008f;
    public static int activity_history_timezones_cancel_button=0x7f0a0090;
    public static int activity_history_view_overlay=0x7f0a0091;
    public static int activity_icon=0x7f0a0092;
    public static int activity_info_container=0x7f0a0093;
    public static int activity_sharing_row_item=0x7f0a0094;
    public static int activity_tips=0x7f0a0095;
    public static int activity_title=0x7f0a0096;
    public static int activity_what=0x7f0a0097;
    public static int activity_when=0x7f0a0098;
    /**
     * addImage comes before add_another_device_button because 'I' sorts ahead of '_'. Its value,
     * 0x9a, sits two above activity_when at 0x98, so only 0x99 is unused between them.
     */
    public static int addImage=0x7f0a009a;
    public static int add_another_device_button=0x7f0a009b;
    public static int add_camera=0x7f0a009c;
    public static int add_camera_button=0x7f0a009d;
    public static int add_camera_button_divider=0x7f0a009e;
    public static int add_care_recipient_button=0x7f0a009f;
    public static int add_care_recipient_progress_bar=0x7f0a00a0;
    public static int add_contact=0x7f0a00a1;
    public static int add_device_buttons=0x7f0a00a2;
    public static int add_devices_button=0x7f0a00a3;
    public static int add_devices_description=0x7f0a00a4;
    public static int add_emergency_contact_btn=0x7f0a00a5;
    public static int add_event_description=0x7f0a00a6;
    public static int add_event_description_extra=0x7f0a00a7;
    public static int add_event_title=0x7f0a00a8;
    public static int add_from_contact_list_btn=0x7f0a00a9;
    public static int add_google_device=0x7f0a00aa;
    public static int add_icon=0x7f0a00ab;
    public static int add_network_icon=0x7f0a00ac;
    public static int add_network_text=0x7f0a00ad;
    public static int add_new_notification_button=0x7f0a00ae;
    public static int add_notification_fab=0x7f0a00af;
    public static int add_phone_number=0x7f0a00b0;
    public static int add_photo_button=0x7f0a00b1;
    public static int add_quick_filter_container=0x7f0a00b2;
    public static int add_quick_filter_description=0x7f0a00b3;
    public static int add_quick_filter_icon=0x7f0a00b4;
    public static int add_remove_button=0x7f0a00b5;
    public static int add_remove_icon=0x7f0a00b6;
    public static int add_remove_icon_button=0x7f0a00b7;
    public static int add_remove_icon_container=0x7f0a00b8;
    public static int add_to_call_title=0x7f0a00b9;
    public static int additional_info_layout_stub=0x7f0a00ba;
    public static int additional_led_information=0x7f0a00bb;
    public static int address_search_view=0x7f0a00bc;
    /**
     * The adt_ block starts at 0xc0 after address_search_view at 0xbc, leaving 0xbd to 0xbf
     * unnamed here. Within the block, 0xc7 is also skipped between adt_control_text and
     * adt_edit_dashboard_text_container.
     */
    public static int adt_active_sensor_divider=0x7f0a00c0;
    public static int adt_active_sensor_glyph=0x7f0a00c1;
    public static int adt_active_sensor_status_text=0x7f0a00c2;
    public static int adt_active_sensor_text=0x7f0a00c3;
    public static int adt_alarm_row_text=0x7f0a00c4;
    public static int adt_alarm_view=0x7f0a00c5;
    public static int adt_control_text=0x7f0a00c6;
    public static int adt_edit_dashboard_text_container=0x7f0a00c8;
    public static int adt_edit_home_screen_tile=0x7f0a00c9;
    public static int adt_frame_add_and_remove=0x7f0a00ca;
    public static int adt_greeting_text=0x7f0a00cb;
    public static int adt_icon=0x7f0a00cc;
    public static int adt_image_add_and_remove=0x7f0a00cd;
    public static int adt_logo=0x7f0a00ce;
    public static int adt_thermostat_temp_view=0x7f0a00cf;
    public static int advanced_settings_glyph=0x7f0a00d0;
    public static int advanced_settings_layout=0x7f0a00d1;
    public static int agree_and_save_button=0x7f0a00d2;
    public static int agree_and_save_constraint_layout=0x7f0a00d3;
    public static int agree_and_save_explanation=0x7f0a00d4;
    public static int ai_disclaimer_message=0x7f0a00d5;
    public static int ai_search_bubble_container=0x7f0a00d6;
    public static int alarm_activity_summary_text=0x7f0a00d7;
    public static int alarm_activity_text=0x7f0a00d8;
    public static int alarm_assessment_device_location=0x7f0a00d9;
    public static int alarm_assessment_event_glyph=0x7f0a00da;
    public static int alarm_assessment_event_name=0x7f0a00db;
    public static int alarm_assessment_event_status=0x7f0a00dc;
    public static int alarm_assessment_event_time=0x7f0a00dd;
    public static int alarm_assessment_recent_event_recyclerview=0x7f0a00de;
    public static int alarm_assessment_recent_events=0x7f0a00df;
    public static int alarm_assessment_thumbnails=0x7f0a00e0;
    public static int alarm_assessment_verbal_passcode=0x7f0a00e1;
    /**
     * This field steps from 0xe1 to 0xe7, so the five values 0xe2 to 0xe6 have no field in this
     * class. The alarm_mode_ and alarm_recap_ fields after it are contiguous up to 0x101.
     */
    public static int alarm_mode_alarm_list=0x7f0a00e7;
    public static int alarm_mode_alarm_text=0x7f0a00e8;
    public static int alarm_mode_clear=0x7f0a00e9;
    public static int alarm_mode_confirm=0x7f0a00ea;
    public static int alarm_mode_container=0x7f0a00eb;
    public static int alarm_mode_deny=0x7f0a00ec;
    public static int alarm_mode_enrolled_devices_recyclerview=0x7f0a00ed;
    public static int alarm_mode_feature_nav_inline_alert=0x7f0a00ee;
    public static int alarm_mode_location_feature_inline_alert=0x7f0a00ef;
    public static int alarm_mode_status_text=0x7f0a00f0;
    public static int alarm_mode_text_buttons_list=0x7f0a00f1;
    public static int alarm_pin_field=0x7f0a00f2;
    public static int alarm_playback_control_view=0x7f0a00f3;
    public static int alarm_recap_alarm_event_container=0x7f0a00f4;
    public static int alarm_recap_event_description=0x7f0a00f5;
    public static int alarm_recap_event_glyph_container=0x7f0a00f6;
    public static int alarm_recap_event_time=0x7f0a00f7;
    public static int alarm_recap_no_info=0x7f0a00f8;
    public static int alarm_recap_summary_event_glyph=0x7f0a00f9;
    public static int alarm_recap_summary_event_glyph_background=0x7f0a00fa;
    public static int alarm_recap_summary_text=0x7f0a00fb;
    public static int alarm_recap_toggle=0x7f0a00fc;
    public static int alarm_row_subtitle=0x7f0a00fd;
    public static int alarm_schedule=0x7f0a00fe;
    public static int alarm_status_chevron=0x7f0a00ff;
    public static int alarm_status_layout=0x7f0a0100;
    public static int alarm_status_text=0x7f0a0101;
    /**
     * alert_date at 0x105 follows alarm_status_text at 0x101, leaving three unnamed values, 0x102
     * to 0x104.
     */
    public static int alert_date=0x7f0a0105;
    public static int alert_description=0x7f0a0106;
    public static int alert_detail=0x7f0a0107;
    public static int alert_icon=0x7f0a0108;
    public static int alert_range_text=0x7f0a0109;
    public static int alerts=0x7f0a010a;
    public static int alerts_barrier=0x7f0a010b;
    public static int alerts_container=0x7f0a010c;
    public static int alerts_recycler_view=0x7f0a010d;
    public static int algorithm_spinner=0x7f0a010e;
    public static int algorithm_spinner_label=0x7f0a010f;
    public static int all_button_holder_layout=0x7f0a0113;
    public static int all_lights=0x7f0a0114;
    public static int allow_bluetooth_access_description=0x7f0a0115;
    public static int ambient_card=0x7f0a0117;
    public static int ambient_card_text=0x7f0a0118;
    public static int ambient_description_message=0x7f0a0119;
    public static int ambient_invite_info_email_sent=0x7f0a011a;
    public static int ambient_invite_sent_title=0x7f0a011b;
    public static int ambient_profile_settings_fragment_container=0x7f0a011c;
    public static int ambient_security_privacy=0x7f0a011d;
    public static int ambient_settings_button=0x7f0a011e;
    public static int ambient_settings_fragment_container=0x7f0a011f;
    public static int amount_due_date_text=0x7f0a0120;
    public static int amount_radio_button=0x7f0a0121;
    public static int amount_text=0x7f0a0122;
    public static int amount_title=0x7f0a0123;
    public static int analytics_description=0x7f0a0124;
    public static int analytics_switch=0x7f0a0125;
    public static int analytics_switch_container=0x7f0a0126;
    public static int anchor=0x7f0a0127;
    public static int anchor_create_profile=0x7f0a0128;
    public static int anchor_send_invite=0x7f0a0129;
    /**
     * answerButtonText sorts ahead of answer_message because 'B' comes before '_'. Its value,
     * 0x12e, sits five above anchor_send_invite at 0x129, leaving 0x12a to 0x12d unused.
     */
    public static int answerButtonText=0x7f0a012e;
    public static int answer_message=0x7f0a012f;
    public static int answer_profile_image=0x7f0a0130;
    public static int answer_profile_name=0x7f0a0131;
    public static int ap_mode_action_button=0x7f0a0134;
    public static int ap_mode_install=0x7f0a0135;
    public static int app_bar_container=0x7f0a0136;
    public static int app_bar_layout=0x7f0a0137;
    public static int app_migration_analytics=0x7f0a0138;
    public static int app_migration_analytics_image=0x7f0a0139;
    public static int app_migration_continue_button=0x7f0a013a;
    public static int app_migration_device_name_edit_text=0x7f0a013b;
    public static int app_migration_empty_name_warning=0x7f0a013c;
    public static int app_migration_finish_button=0x7f0a013d;
    public static int app_migration_geo_services=0x7f0a013e;
    public static int app_migration_geo_services_image=0x7f0a013f;
    public static int app_migration_microphone_permission=0x7f0a0140;
    public static int app_migration_microphone_permission_image=0x7f0a0141;
    public static int app_migration_name_device_header=0x7f0a0142;
    public static int app_migration_name_device_icon=0x7f0a0143;
    public static int app_migration_name_device_icon_background=0x7f0a0144;
    public static int app_migration_name_device_text=0x7f0a0145;
    public static int app_migration_name_device_tip=0x7f0a0146;
    public static int app_migration_progress_bar=0x7f0a0147;
    public static int app_migration_push_notifications=0x7f0a0148;
    public static int app_migration_push_notifications_image=0x7f0a0149;
    public static int app_migration_remove_selection=0x7f0a014a;
    public static int app_migration_start_selection=0x7f0a014b;
    public static int app_migration_success_image=0x7f0a014c;
    public static int app_migration_summary_icon=0x7f0a014d;
    public static int applied_filters_count=0x7f0a014e;
    public static int applink_view=0x7f0a014f;
    public static int approximate_location_layout=0x7f0a0150;
    public static int approximate_location_message=0x7f0a0151;
    public static int approximate_location_title=0x7f0a0152;
    /**
     * armingActionText and the other camelCase arming names come before every arming_ name, for
     * the same character-order reason. The value 0x154 leaves 0x153 unused after
     * approximate_location_title at 0x152.
     */
    public static int armingActionText=0x7f0a0154;
    public static int armingDelayText=0x7f0a0155;
    public static int armingIconLabelLayout=0x7f0a0156;
    public static int armingImageView=0x7f0a0157;
    public static int arming_arm_away_button=0x7f0a0158;
    public static int arming_arm_away_button_glyph=0x7f0a0159;
    public static int arming_arm_stay_button=0x7f0a015a;
    public static int arming_arm_stay_button_glyph=0x7f0a015b;
    public static int arming_button_arm_away_text=0x7f0a015c;
    public static int arming_button_arm_stay_text=0x7f0a015d;
    public static int arming_button_disarm_text=0x7f0a015e;
    public static int arming_buttons_layout=0x7f0a015f;
    public static int arming_buttons_stub=0x7f0a0160;
    public static int arming_chevron_icon=0x7f0a0161;
    public static int arming_container=0x7f0a0162;
    public static int arming_current_state_icon=0x7f0a0163;
    public static int arming_current_state_text=0x7f0a0164;
    public static int arming_disarm_button=0x7f0a0165;
    public static int arming_disarm_button_glyph=0x7f0a0166;
    public static int arming_drawable=0x7f0a0167;
    public static int arming_fragment_container=0x7f0a0168;
    public static int arming_layout_button=0x7f0a0169;
    public static int arming_state_layout=0x7f0a016a;
    public static int arming_states_list=0x7f0a016b;
    public static int arming_status=0x7f0a016c;
    public static int arming_status_icon=0x7f0a016d;
    public static int arming_text=0x7f0a016e;
    public static int arming_video_scrollview=0x7f0a016f;
    public static int arming_video_scrollview_content=0x7f0a0170;
    public static int arrow_collapse=0x7f0a0171;
    public static int arrow_error_code_details=0x7f0a0172;
    public static int arrow_expand=0x7f0a0173;
    public static int arrow_glyph=0x7f0a0174;
    public static int arrow_glyph_layout=0x7f0a0175;
    public static int arrow_more=0x7f0a0176;
    public static int arrow_trip_details=0x7f0a0177;
    public static int article_card=0x7f0a0178;
    public static int article_icon=0x7f0a0179;
    public static int article_image=0x7f0a017a;
    public static int article_image_placeholder_text=0x7f0a017b;
    public static int article_title=0x7f0a017c;
    public static int audio_action_image=0x7f0a017f;
    public static int audio_action_zone_state=0x7f0a0180;
    /**
     * This field makes the widest step in the class, from 0x180 to 0x1a8. That leaves 39 values,
     * 0x181 to 0x1a7, with no field here.
     */
    public static int audio_name_layout=0x7f0a01a8;
    /**
     * This field steps from 0x1a8 to 0x1c9, so the 32 values between them are unnamed in this
     * class.
     */
    public static int audio_select_source_container=0x7f0a01c9;
    public static int audio_select_source_prompt=0x7f0a01ca;
    public static int audio_select_source_row=0x7f0a01cb;
    public static int audio_select_zone_prompt=0x7f0a01cc;
    public static int audio_select_zones_recycler_view=0x7f0a01cd;
    /**
     * audio_source_glyph at 0x1d8 follows audio_select_zones_recycler_view at 0x1cd, leaving ten
     * values unused. The audio_ fields below keep skipping ranges, reaching 0x1fb by
     * audio_zone_selected_zones.
     */
    public static int audio_source_glyph=0x7f0a01d8;
    public static int audio_source_name=0x7f0a01dc;
    public static int audio_source_or_favorite_name=0x7f0a01e0;
    public static int audio_sources_container=0x7f0a01e7;
    public static int audio_zone_selected_zones=0x7f0a01fb;
    /**
     * authorization_layout at 0x200 comes after 0x1fb, so 0x1fc to 0x1ff have no field. In decimal
     * this value is 2131361792 plus 512, or 2131362304.
     */
    public static int authorization_layout=0x7f0a0200;
    public static int authorization_num_text=0x7f0a0201;
    public static int auto_mode_layout=0x7f0a0206;
    public static int auto_pay_toggle_container_layout=0x7f0a0207;
    public static int autocomplete_text_view=0x7f0a0208;
    public static int autoplay_separator_line=0x7f0a020a;
    public static int autoplay_video_button_glyph=0x7f0a020b;
    public static int available_devices_progress_bar=0x7f0a020c;
    public static int available_shortcuts_header=0x7f0a020d;
    public static int available_shortcuts_header_layout=0x7f0a020e;
    public static int available_shortcuts_progress_bar=0x7f0a020f;
    public static int avatar_view=0x7f0a0210;
    public static int average_layout=0x7f0a0211;
    public static int average_steps_container=0x7f0a0212;
    public static int average_text=0x7f0a0213;
    public static int averaging_enabled_description=0x7f0a0214;
    public static int averaging_enabled_header=0x7f0a0215;
    public static int away_arrow_down_glyph=0x7f0a0216;
    public static int away_arrow_up_glyph=0x7f0a0217;
    public static int away_disabled_image=0x7f0a0218;
    public static int away_enabled_cool_image=0x7f0a0219;
    public static int away_enabled_heat_image=0x7f0a021a;
    public static int away_images_layout=0x7f0a021b;
    public static int away_setpoint=0x7f0a021c;
    public static int away_setpoint_group=0x7f0a021d;
    public static int away_setpoint_layout=0x7f0a021e;
    public static int away_setpoint_row=0x7f0a021f;
    public static int away_title=0x7f0a0220;
    public static int baa_card_button=0x7f0a0221;
    public static int baa_marker_center=0x7f0a0222;
    public static int baa_marker_center_outer=0x7f0a0223;
    public static int baa_marker_shadow=0x7f0a0224;
    public static int baa_page_indicator_layout=0x7f0a0225;
    public static int baa_rule_card_content=0x7f0a0226;
    public static int baa_support_not_set_up=0x7f0a0227;
    public static int baa_support_not_set_up_button=0x7f0a0228;
    public static int back_arrow=0x7f0a0229;
    public static int back_button=0x7f0a022a;
    public static int back_to_dashboard_button=0x7f0a022b;
    public static int background=0x7f0a022c;
    /**
     * Each item0 and item1 name is its own field with its own value. The left and right enabled
     * variants have only an item0 field, while the disabled variants have both item0 and item1.
     * The value 0x22e leaves 0x22d unused after `background` at 0x22c.
     */
    public static int background_toggle_button_left_disabled_item0=0x7f0a022e;
    public static int background_toggle_button_left_disabled_item1=0x7f0a022f;
    public static int background_toggle_button_left_enabled_item0=0x7f0a0230;
    public static int background_toggle_button_right_disabled_item0=0x7f0a0231;
    public static int background_toggle_button_right_disabled_item1=0x7f0a0232;
    public static int background_toggle_button_right_enabled_item0=0x7f0a0233;
    public static int bad=0x7f0a0234;
    public static int badge_background=0x7f0a0235;
    public static int badge_top_barrier=0x7f0a0236;
    public static int balance_due_layout_button=0x7f0a0237;
    public static int bank_acc_radio_button=0x7f0a0238;
    public static int bank_account_continue_button=0x7f0a0239;
    public static int bar_chart=0x7f0a023a;
    public static int bar_chart_container=0x7f0a023b;
    public static int bar_chart_content=0x7f0a023c;
    public static int bar_chart_header=0x7f0a023d;
    public static int bar_chart_interval=0x7f0a023e;
    public static int bar_chart_title=0x7f0a023f;
    public static int bar_chart_wrapper=0x7f0a0240;
    public static int bar_container=0x7f0a0241;
    public static int bar_container_v2=0x7f0a0242;
    public static int bar_drag_collapse_expand=0x7f0a0243;
    public static int bar_trouble_container=0x7f0a0244;
    /**
     * `barrier` at 0x246 follows bar_trouble_container at 0x244, so 0x245 has no field here. The
     * barrier_ fields after it run contiguously to 0x24c.
     */
    public static int barrier=0x7f0a0246;
    public static int barrier_end=0x7f0a0247;
    public static int barrier_filter_bottom=0x7f0a0248;
    public static int barrier_message=0x7f0a0249;
    public static int barrier_start=0x7f0a024a;
    public static int barrier_text_and_view_pager=0x7f0a024b;
    public static int base_line_view=0x7f0a024c;
    public static int basic_single_multi_view=0x7f0a024e;
    public static int battery_chip=0x7f0a024f;
    public static int battery_description=0x7f0a0250;
    public static int battery_icon=0x7f0a0251;
    public static int battery_info_container=0x7f0a0252;
    public static int battery_progress_bar=0x7f0a0253;
    public static int battery_status=0x7f0a0254;
    public static int battery_tips=0x7f0a0255;
    public static int battery_title=0x7f0a0256;
    public static int battery_trouble_condition_button=0x7f0a0257;
    public static int before_you_get_started=0x7f0a0258;
    /**
     * The billing_ block starts at 0x25c after before_you_get_started at 0x258, leaving 0x259 to
     * 0x25b unnamed. From here to the last field, the values have no gaps.
     */
    public static int billing_account_number_const=0x7f0a025c;
    public static int billing_account_number_divider=0x7f0a025d;
    public static int billing_account_number_edit_text=0x7f0a025e;
    public static int billing_account_numbers_dont_match_text=0x7f0a025f;
    public static int billing_auto_pay_toggle=0x7f0a0260;
    public static int billing_bank_account_account_type_const=0x7f0a0261;
    public static int billing_bank_account_account_type_spinner=0x7f0a0262;
    public static int billing_bank_account_holder_const=0x7f0a0263;
    public static int billing_bank_account_holder_divider=0x7f0a0264;
    public static int billing_bank_account_holder_edit_text=0x7f0a0265;
    public static int billing_bank_account_nickname_const=0x7f0a0266;
    public static int billing_bank_account_nickname_divider=0x7f0a0267;
    public static int billing_bank_account_nickname_edit_text=0x7f0a0268;
    public static int billing_bank_account_type_divider=0x7f0a0269;
    public static int billing_check_const_image=0x7f0a026a;
    public static int billing_confirm_account_number_const=0x7f0a026b;
    public static int billing_confirm_account_number_divider=0x7f0a026c;
    public static int billing_confirm_account_number_edit_text=0x7f0a026d;
    public static int billing_confirm_routing_number_const=0x7f0a026e;
    public static int billing_confirm_routing_number_divider=0x7f0a026f;
    public static int billing_confirm_routing_number_edit_text=0x7f0a0270;
    /**
     * The billing_credit_card_ fields occupy the consecutive values 0x271 to 0x277. A value inside
     * that range therefore maps to exactly one of these seven names.
     */
    public static int billing_credit_card_cvv_edit_text=0x7f0a0271;
    public static int billing_credit_card_exp_edit_text=0x7f0a0272;
    public static int billing_credit_card_glyph=0x7f0a0273;
    public static int billing_credit_card_nickname_divider=0x7f0a0274;
    public static int billing_credit_card_nickname_edit_text=0x7f0a0275;
    public static int billing_credit_card_number_edit_text=0x7f0a0276;
    public static int billing_credit_card_zip_edit_text=0x7f0a0277;
    public static int billing_enroll_in_auto_pay_const=0x7f0a0278;
    public static int billing_invalid_account_number_text=0x7f0a0279;
    public static int billing_invalid_bank_account_holder_text=0x7f0a027a;
    public static int billing_invalid_bank_account_nickname_text=0x7f0a027b;
    public static int billing_invalid_credit_card_nickname_const=0x7f0a027c;
    public static int billing_invalid_credit_card_text=0x7f0a027d;
    public static int billing_invalid_name_on_card_const=0x7f0a027e;
    public static int billing_invalid_routing_number_text=0x7f0a027f;
    public static int billing_name_on_card_divider=0x7f0a0280;
    public static int billing_name_on_card_edit_text=0x7f0a0281;
    public static int billing_routing_number_const=0x7f0a0282;
    public static int billing_routing_number_divider=0x7f0a0283;
    public static int billing_routing_number_edit_text=0x7f0a0284;
    public static int billing_routing_numbers_dont_match_text=0x7f0a0285;
    public static int billing_summary_auto_payment_const=0x7f0a0286;
    public static int billing_summary_auto_payment_date_text=0x7f0a0287;
    public static int billing_summary_auto_payment_glyph=0x7f0a0288;
    public static int billing_summary_auto_payment_toggle_text=0x7f0a0289;
    public static int billing_summary_balance_due_amount_text=0x7f0a028a;
    public static int billing_summary_balance_due_date_text=0x7f0a028b;
    public static int billing_summary_balance_due_glyph=0x7f0a028c;
    public static int billing_summary_balance_due_title=0x7f0a028d;
    public static int billing_summary_container_view=0x7f0a028e;
    /**
     * This is the highest value in the class: 0x028f is 655, giving 2131362447 in decimal. The low
     * parts run from 3 to 655, a span of 653 possible values, of which 427 have a field. Any int
     * outside 0x7f0a0003 to 0x7f0a028f matches no field here.
     */
    public static int billing_summary_layout=0x7f0a028f;
}
