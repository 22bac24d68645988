/*
 * Gives each string resource name a fixed int, held in 1104 public static fields of one class with
 * no methods, so callers read a field and pass the number to Android's resource APIs. The values
 * are written in two notations: hexadecimal literals such as 0x7f13001b and decimal literals such
 * as 2131952123. Both are ordinary ints in one range; 2131952123 is 0x7f1301fb. Declaration order
 * is not value order. The decimal accessibility_video_card fields continue the hexadecimal
 * accessibility run, while the ai_search and alarm fields declared ahead of them hold higher
 * numbers. Apart from the fields themselves there is no shared state and no required call order.
 */
package com.lorvirio.alarmmobile.android;

/**
 * Each field maps a string resource name to its int ID. The fields are public static but not
 * final, so they are not constant expressions. Java will not accept them as switch case labels,
 * and javac does not copy their values into the classes that read them, so every read goes through
 * this class at run time. Any code can also assign to them, and every later reader sees the new
 * value. Renaming a field breaks every reference to it at compile time. Changing a value silently
 * points callers at whatever entry now holds that number.
 *
 * Table of string resource IDs, one static int per string resource name. Code passes these
 * numbers, not the names, to Resources.getString or to views that take a string resource ID. No
 * two fields here share a value, so a value maps back to exactly one field name in this class.
 * Each value has to match the resource table packaged with the app. A value that drifts makes a
 * lookup return a different string, or throw Resources.NotFoundException when nothing sits at that
 * ID.
 *
 * Maps each string resource name to the int ID that resource lookups such as Resources.getString
 * take. Each value is tied to the resource table built alongside this class. Don't store these
 * ints anywhere that outlives the installed build, such as saved state, preferences or server
 * data; store the resource name and look it up again instead.
 */
public final class R$string {
    /**
     * This is the lowest value in the class: 0x7f13001b is 2131951643, and no field here holds a
     * smaller one. The first read of this field, or of any other, initializes R$string, which runs
     * every assignment in the order written. Each right side is a plain literal, so reordering the
     * declarations changes no value.
     */
    public static int about_1_hour_ago = 0x7f13001b;
    /**
     * Class initialization makes these starting values visible to every thread that reads the
     * class. A later assignment is an ordinary write to a shared static. Under the Java memory
     * model, another thread is only guaranteed to see it if writer and reader synchronize, for
     * example through a lock or a volatile field.
     */
    public static int about_a_minute_ago = 0x7f13001c;
    /**
     * Every field is public, so a name held as a string can be turned back into a number in two
     * ways. R$string.class.getField(name).getInt(null) reads this class by reflection.
     * Resources.getIdentifier(name, "string", packageName) asks the installed resource table
     * instead. The two answers agree only while this class matches that table.
     */
    public static int about_smart_schedules = 0x7f13001d;
    /**
     * The value is an int, not text. String concatenation such as "" + accept yields the digits
     * 2131951646, which is 0x7f13001e written in decimal. Only passing the field to a lookup, such
     * as getString(accept) or the int overload of TextView.setText, produces the resource's words.
     */
    public static int accept = 0x7f13001e;
    /**
     * The hexadecimal accessibility_ names run from here to
     * accessibility_video_card_mvf_grid_camera_name_and_status_offline at 0x7f130171. That span
     * covers 339 numbers, 0x7f13001f to 0x7f130171, but holds only 332 fields. The seven numbers
     * with no field here are 0x7f130089, 0x7f1300c7, 0x7f1300c8, 0x7f1300f9, 0x7f13010f,
     * 0x7f13011e and 0x7f130168.
     */
    public static int accessibility_access_control_action_dialog_title = 0x7f13001f;
    public static int accessibility_access_control_action_sheet_title = 0x7f130020;
    /**
     * Not being constant expressions also keeps these fields out of annotation element values and
     * out of the case labels of switch expressions, not only switch statements. Where a branch
     * depends on which ID was passed, compare with if and == instead.
     */
    public static int accessibility_action_description = 0x7f130021;
    public static int accessibility_action_set_action_dialog_title = 0x7f130022;
    public static int accessibility_action_set_action_sheet_title = 0x7f130023;
    public static int accessibility_actionable_issue_activation = 0x7f130024;
    /**
     * This field and accessibility_active_sensors_hidden sit one apart, at 0x7f130025 and
     * 0x7f130026, but nothing in the class keeps such partners adjacent. Read each by name rather
     * than adding or subtracting one from its partner. Elsewhere in the table, fields whose names
     * differ only in a last word like these are as many as 51 apart.
     */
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
    /**
     * The two announce_cancelling fields and the two announce_initiating fields alternate between
     * the base and _standalone forms across 0x7f13003d to 0x7f130040. So a base name and its
     * _standalone form are one apart, while the two base names are two apart. Choosing between the
     * forms is left to the code that reads them.
     */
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
    public static int accessibility_camera_arming_action_sheet_title = 0x7f13004c;
    public static int accessibility_camera_arming_dialog_title = 0x7f13004d;
    public static int accessibility_camera_selection = 0x7f13004e;
    public static int accessibility_cancel_verify_video_action_sheet_title = 0x7f13004f;
    public static int accessibility_cancel_verify_video_dialog_title = 0x7f130050;
    public static int accessibility_car_arming_action_dialog_title = 0x7f130051;
    public static int accessibility_car_arming_action_sheet_title = 0x7f130052;
    /**
     * The four car_engine fields, 0x7f130053 to 0x7f130056, run location_off, location_on,
     * off_in_fence and on_in_fence. The values group by the words after engine, not by on or off.
     * A caller mapping an engine state to a message must name the field it wants; no offset
     * between them carries meaning here.
     */
    public static int accessibility_car_engine_location_off = 0x7f130053;
    public static int accessibility_car_engine_location_on = 0x7f130054;
    public static int accessibility_car_engine_off_in_fence = 0x7f130055;
    public static int accessibility_car_engine_on_in_fence = 0x7f130056;
    /**
     * The fuel_level fields full, increments and low take 0x7f130057, 0x7f130058 and 0x7f130059.
     * The IDs rise in the spelling order of the last word, not along any fuel scale. Comparing two
     * of these IDs says nothing about which level is higher.
     */
    public static int accessibility_car_fuel_level_full = 0x7f130057;
    public static int accessibility_car_fuel_level_increments = 0x7f130058;
    public static int accessibility_car_fuel_level_low = 0x7f130059;
    public static int accessibility_car_status_armed = 0x7f13005a;
    public static int accessibility_car_status_disarmed = 0x7f13005b;
    public static int accessibility_card_camera_name = 0x7f13005c;
    public static int accessibility_card_hd = 0x7f13005d;
    /**
     * The celsius and fahrenheit forms of this content description are two fields, 0x7f13005e and
     * 0x7f13005f. Nothing in R$string records which unit is in use, so the caller picks the field.
     * A wrong pick still names a real entry and resolves without error.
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
     * Four cool_setpoint arrow descriptions follow, at 0x7f13006f to 0x7f130072: lower before
     * upper, and celsius before fahrenheit within each. The heat_setpoint fields further on repeat
     * the pattern at 0x7f1300ca to 0x7f1300cd. Code that picks one of these eight from mode,
     * direction and unit must map each combination to its own field.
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
    /**
     * The generic dashboard issue icon description is 0x7f13007a. The garage, gates and locks
     * forms are separate fields at 0x7f1300c0, 0x7f1300c5 and 0x7f1300f1. Falling back from a
     * specific form to this one is a choice the caller makes by naming this field; no link between
     * them exists in the class.
     */
    public static int accessibility_dashboard_card_issue_icon_generic = 0x7f13007a;
    public static int accessibility_delete_button = 0x7f13007b;
    public static int accessibility_delete_scene = 0x7f13007c;
    /**
     * The five disable_ fields, 0x7f13007d to 0x7f130081, pair by name with the five enable_
     * fields further on.
     */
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
     * This value is two above accessibility_discover_new_article's 0x7f130088, and no field here
     * holds 0x7f130089. So arithmetic such as accessibility_discover_new_article + 1 reaches a
     * number this class does not name. A lookup on that number returns whatever the resource table
     * holds there, or throws Resources.NotFoundException if it holds nothing.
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
    /**
     * Three mute fields, mute, mute_caller and muted, hold 0x7f130097 to 0x7f130099. Their unmute
     * counterparts hold 0x7f13009c to 0x7f13009e, so each pair is five apart, with screen_actions
     * and settings_refresh_button in between. A toggle that switches between the two texts has to
     * hold both IDs.
     */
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
    /**
     * The five enable_ fields, 0x7f1300b0 to 0x7f1300b4, match the disable_ fields name for name,
     * in the same order. Each pair is 0x33 apart, 51 in decimal, as 0x7f1300b0 minus 0x7f13007d
     * shows. Nothing in this class fixes that distance, so pair them by name, never by offset.
     */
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
     * This value is three above accessibility_go_fullscreen's 0x7f1300c6. Neither 0x7f1300c7 nor
     * 0x7f1300c8 belongs to a field here. This is the only place in the hexadecimal accessibility
     * run where two numbers in a row are skipped.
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
    /**
     * The four issue_list fields take 0x7f1300df to 0x7f1300e2 in the order display, displayed,
     * hidden, hide, because hidden spells before hide. The two action words are therefore three
     * apart and the two state words one apart. Code that swaps between an action and its resulting
     * state needs all four by name.
     */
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
     * This value is two above accessibility_nearby_devices_item_action_sheet's 0x7f1300f8, and
     * 0x7f1300f9 has no field here. As a result, accessibility_included_in_home_screen at
     * 0x7f1300da and this not_included form are 0x20, or 32, apart.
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
    /**
     * accessibility_passcode and its is_disabled and is_enabled forms take 0x7f130107 to
     * 0x7f130109, disabled first by spelling. The matching three biometrics fields sit at
     * 0x7f130047 to 0x7f130049. The two sets share only the pattern of their names, not any fixed
     * distance between values.
     */
    public static int accessibility_passcode = 0x7f130107;
    public static int accessibility_passcode_is_disabled = 0x7f130108;
    public static int accessibility_passcode_is_enabled = 0x7f130109;
    public static int accessibility_pause = 0x7f13010a;
    public static int accessibility_pause_resume_profile = 0x7f13010b;
    public static int accessibility_play = 0x7f13010c;
    public static int accessibility_play_video = 0x7f13010d;
    public static int accessibility_post_installation_step_sd_hd_toggle = 0x7f13010e;
    /**
     * accessibility_post_installation_step_sd_hd_toggle is 0x7f13010e and this field is
     * 0x7f130110. The number 0x7f13010f between them belongs to no field in this class.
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
     * accessibility_rewind_icon is 0x7f13011d and this field is 0x7f13011f; 0x7f13011e has no
     * field here. The three accessibility_role_ fields that start here are consecutive again, at
     * 0x7f13011f to 0x7f130121.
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
    /**
     * The nine accessibility_show_ fields from arming_options to your_connected_devices hold
     * consecutive IDs, 0x7f13012e to 0x7f130136. A per-device choice among them has to list each
     * field, because the device part of a name cannot be recovered from its number.
     */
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
    /**
     * The solar display_efficiency and hide_efficiency fields sit at 0x7f130139 and 0x7f13013d,
     * four apart. The efficiency, displayed and hidden fields fall between them by spelling.
     */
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
     * thermostat_decrease_away_period_setpoint is 0x7f130148 and
     * thermostat_increase_away_period_setpoint is 0x7f13014e, six apart. Five fields sit between
     * them: the other three decrease periods and the two thermostat_fan titles. A decrease field
     * and its increase partner are never one apart here.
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
     * accessibility_unusual is 0x7f130167 and this field is 0x7f130169. No field here holds
     * 0x7f130168, the last of the seven numbers skipped in the hexadecimal accessibility run.
     */
    public static int accessibility_video_camera_name_and_status_loading = 0x7f130169;
    public static int accessibility_video_camera_name_and_status_not_started = 0x7f13016a;
    public static int accessibility_video_camera_name_and_status_offline = 0x7f13016b;
    public static int accessibility_video_camera_name_and_status_playing = 0x7f13016c;
    public static int accessibility_video_camera_name_and_status_timed_out = 0x7f13016d;
    public static int accessibility_video_card_grid_btn_description = 0x7f13016e;
    /**
     * The mvf_grid loading, not_started and offline fields end the hexadecimal notation at
     * 0x7f130171. The playing and timed_out fields of the same group follow in decimal, further
     * down, as 2131951986 and 2131951987. Those are 0x7f130172 and 0x7f130173, so the group stays
     * consecutive across the change of notation and across the blocks declared in between.
     */
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_loading = 0x7f13016f;
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_not_started = 0x7f130170;
    public static int accessibility_video_card_mvf_grid_camera_name_and_status_offline = 0x7f130171;

    /**
     * This field is declared ahead of the decimal accessibility fields yet holds a higher value
     * than they do: 2131952123 is 0x7f1301fb. It is also above every action, activity, add and
     * ai_disclaimer field declared after it. Within this block 2131952125 and 2131952126 are
     * skipped, so ai_search_empty_section_results_message is three above
     * ai_search_category_top_results.
     */
    public static int ai_search_category_explore_more = 2131952123;
    public static int ai_search_category_top_results = 2131952124;
    public static int ai_search_empty_section_results_message = 2131952127;
    /**
     * alarm is 2131952145, eighteen above ai_search_empty_section_results_message's 2131952127;
     * the seventeen numbers between them belong to no field here. From alarm through
     * alert_dialog_no_connection the values run without a break: 53 fields from 2131952145 to
     * 2131952197.
     */
    public static int alarm = 2131952145;
    public static int alarm_activity_summary_text = 2131952146;
    public static int alarm_activity_text = 2131952147;
    public static int alarm_assessment_nearby_devices = 2131952148;
    public static int alarm_assessment_recent_events = 2131952149;
    public static int alarm_assessment_title = 2131952150;
    /**
     * The thirty alarm_mode_ fields hold 2131952151 to 2131952180 with no break. Each _commercial
     * form sits one above its plain form, as at 2131952159 and 2131952160. Which one applies is
     * decided outside this class.
     */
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
    /**
     * The five alarm_recap_debug_ fields, 2131952185 to 2131952189, are ordinary entries like the
     * rest. Nothing in this class marks them or separates them from the other IDs.
     */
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
    /**
     * 2131952198, between alert_dialog_no_connection's 2131952197 and this field's 2131952199,
     * belongs to no field in this class.
     */
    public static int alert_issued_on = 2131952199;
    public static int alert_silenced = 2131952200;
    public static int alert_start_to_end = 2131952201;
    public static int alerts_paused_until = 2131952202;
    public static int alerts_silenced_until = 2131952203;
    public static int all = 2131952204;
    public static int all_cameras_group = 2131952205;
    public static int all_lights = 2131952206;
    public static int all_switches = 2131952207;
    /**
     * 2131952208 is the top of this block. The next number, 2131952209, is
     * ambient_accessibility_day_of_week_no_data, declared only after the accessibility, action,
     * activity, add and ai_disclaimer blocks. Finding the field that follows a given value means
     * searching the whole class, not just the lines below it.
     */
    public static int ambient_above_daily_average = 2131952208;

    /**
     * 2131951986 is 0x7f130172, one above the hexadecimal 0x7f130171 where the accessibility run
     * left off, so this decimal run continues it exactly. Both literal forms compile to the same
     * int, so 0x7f130172 == 2131951986 is true and either spelling may be used when editing a
     * value.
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
    /**
     * The water display and hide fields are 2131952004 and 2131952005, adjacent here, while the
     * solar display and hide fields are four apart. The distance between such partners varies
     * across the table and cannot be relied on.
     */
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
    /**
     * The six wifi_provisioning fields, 2131952016 to 2131952021, alternate dialog_title and
     * sheet_title for the available, scan and stored networks. Each dialog form is one below its
     * sheet form and two below the next dialog form.
     */
    public static int accessibility_wifi_provisioning_available_wifi_networks_action_dialog_title = 2131952016;
    public static int accessibility_wifi_provisioning_available_wifi_networks_action_sheet_title = 2131952017;
    public static int accessibility_wifi_provisioning_scan_wifi_networks_action_dialog_title = 2131952018;
    public static int accessibility_wifi_provisioning_scan_wifi_networks_action_sheet_title = 2131952019;
    public static int accessibility_wifi_provisioning_stored_wifi_networks_action_dialog_title = 2131952020;
    public static int accessibility_wifi_provisioning_stored_wifi_networks_action_sheet_title = 2131952021;
    /**
     * accessibility_zip_code, at 2131952022, is the highest accessibility_ value.
     * account_supports_business_activity_analytics_and_contact_admin follows at 2131952023. No
     * field with another prefix holds a value between 0x7f13001f and this one.
     */
    public static int accessibility_zip_code = 2131952022;
    public static int account_supports_business_activity_analytics_and_contact_admin = 2131952023;
    public static int account_supports_business_activity_analytics_no_camera = 2131952024;
    public static int action_bar_history_text = 2131952025;
    /**
     * The twelve action_set_ fields hold 2131952026 to 2131952037 with no gaps. The action_sheet_
     * fields continue at 2131952038 and 2131952039.
     */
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
     * action_sheet_go_to_settings is 2131952039 and this field is 2131952041. The number
     * 2131952040 belongs to no field here, even though the two are declared almost side by side.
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
    /**
     * The activity_history_ fields here, activity_history_associate_camera through
     * activity_history_title, are 46 consecutive IDs, 2131952050 to 2131952095. That count matches
     * exactly, so no number inside that stretch is skipped.
     */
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
    /**
     * activity_quick_filters, at 2131952096, is followed in value by add_camera at 2131952097 in
     * the next block. The blank lines between blocks mark no break in the numbers.
     */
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

    /**
     * These five fields, 2131952112 to 2131952116, carry straight on from
     * adjust_temperature_settings at 2131952111. agree_string continues the run at 2131952117.
     */
    public static int adt = 2131952112;
    public static int adt_control = 2131952113;
    public static int adt_dashboard = 2131952114;
    public static int adt_do_not_include_in_home_screen = 2131952115;
    public static int adt_include_in_home_screen = 2131952116;
    public static int agree_string = 2131952117;
    /**
     * The four ai_disclaimer_ fields hold 2131952118 to 2131952121. Then 2131952122 is skipped
     * before ai_search_category_explore_more at 2131952123, which is declared much earlier in the
     * class.
     */
    public static int ai_disclaimer_action_sheet = 2131952118;
    public static int ai_disclaimer_action_sheet_message = 2131952119;
    public static int ai_disclaimer_action_sheet_title = 2131952120;
    public static int ai_disclaimer_dialog = 2131952121;

    /**
     * This value, 2131952209, is one above ambient_above_daily_average. The ambient_ fields from
     * here to ambient_select_fence_from_list are 165 fields over 165 numbers, 2131952209 to
     * 2131952373, with no gaps.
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
    /**
     * ambient_activity_tip1 to tip3 and ambient_activity_tips are 2131952226 to 2131952229. The
     * numbered tips are separate fields, so code that shows tip n must map n to a field itself; n
     * cannot be added to an ID.
     */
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
    /**
     * This class holds no_feeling_report_1_day and no_feeling_report_x_days as two separate IDs,
     * 2131952335 and 2131952336. The count that chooses between them is tested by whoever reads
     * them, not by anything here.
     */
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
    /**
     * At 2131952373, this is the highest decimal value in the class. The next value in numeric
     * order is settings_shortcuts at 0x7f131074, which is 2131955828. That leaves 3454 numbers
     * between them that no field here names.
     */
    public static int ambient_select_fence_from_list = 2131952373;

    /**
     * The last block returns to hexadecimal and spans 0x7f131074 to 0x7f13121a, which is 423
     * numbers, holding 402 fields. The 21 numbers without a field fall in fourteen single, double
     * or triple gaps.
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
    /**
     * The short_ forms, 0x7f131084 to 0x7f131087, are separate from about_1_hour_ago and
     * about_a_minute_ago at the bottom of the table (0x7f13001b and 0x7f13001c). The two families
     * are 4200 or more apart, and nothing here links a long form to its short form.
     */
    public static int short_less_than_a_minute_ago = 0x7f131084;
    public static int short_x_days_ago = 0x7f131085;
    public static int short_x_hours_ago = 0x7f131086;
    public static int short_x_minutes_ago = 0x7f131087;
    public static int shortcuts_arm = 0x7f131088;
    public static int shortcuts_arm_away = 0x7f131089;
    public static int shortcuts_arm_invalid_message = 0x7f13108a;
    public static int shortcuts_arm_options_message = 0x7f13108b;
    /**
     * shortcuts_arm_stay, at 0x7f13108c, is three above shortcuts_arm_away's 0x7f131089, because
     * arm_invalid_message and arm_options_message sort between them. Code that offers the two
     * arming choices needs both names, not one ID and an offset.
     */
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
     * shortcuts_edit is 0x7f131094 and this field is 0x7f131096. The number 0x7f131095 between
     * them has no field in this class.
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
     * show_code and showing_clips_with_custom_filter end at 0x7f1310a2, and this field is
     * 0x7f1310a5. Neither 0x7f1310a3 nor 0x7f1310a4 belongs to a field here.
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
    /**
     * slider_max, at 0x7f1310b8, comes one below slider_min's 0x7f1310b9, because max spells
     * before min. Nothing about bounds can be read from the order of these two IDs.
     */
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
     * smi_pre_chat_title is 0x7f1310c9 and this field is 0x7f1310cb. The skipped number 0x7f1310ca
     * belongs to no field here.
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
    /**
     * solar_production_average, high and low take 0x7f1310e7, 0x7f1310e8 and 0x7f1310e9, in
     * spelling order. Ranking these IDs numerically does not rank the levels they name.
     */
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
     * start_video is 0x7f1310f6 and status is 0x7f1310fa. The three numbers 0x7f1310f7 to
     * 0x7f1310f9 between them have no field here, one of the two triple gaps in this block.
     */
    public static int status = 0x7f1310fa;
    /**
     * status is 0x7f1310fa and status_hidden is 0x7f1310fc. 0x7f1310fb, between them, has no field
     * in this class.
     */
    public static int status_hidden = 0x7f1310fc;
    public static int status_settings = 0x7f1310fd;
    public static int stop_mocking = 0x7f1310fe;
    public static int stopped_automatically = 0x7f1310ff;
    public static int stream_cannot_be_played = 0x7f131100;
    public static int streaming_insufficient_permissions = 0x7f131101;
    public static int su = 0x7f131102;
    public static int subnet_mask_error = 0x7f131103;
    public static int successful_delete_camera_toast_message = 0x7f131104;
    /**
     * successful_delete_camera_toast_message is 0x7f131104 and this field is 0x7f131106. No field
     * here holds 0x7f131105.
     */
    public static int summary_fence_crossed = 0x7f131106;
    public static int sump_pump_alert_critical_issue = 0x7f131107;
    public static int sump_pump_alert_normal_operation = 0x7f131108;
    public static int sump_pump_alert_offline = 0x7f131109;
    public static int sump_pump_alert_possible_issue = 0x7f13110a;
    /**
     * sunday is 0x7f13110b, thursday 0x7f131198 and tuesday 0x7f1311d8. The weekday fields
     * therefore follow spelling, not the week. Any weekday ordering has to come from code, not
     * from comparing these IDs.
     */
    public static int sunday = 0x7f13110b;
    public static int sunrise = 0x7f13110c;
    public static int sunset = 0x7f13110d;
    public static int supported_playback_speed_multiplier_representation = 0x7f13110e;
    public static int swing = 0x7f13110f;
    /**
     * disabled_turned_none, off and on hold 0x7f131110 to 0x7f131112. The plain turned_none, off
     * and on hold 0x7f131115 to 0x7f131117, five higher, with turn_off and turn_on between. A
     * three-valued state plus an enabled flag selects among six fields, and no formula over these
     * values reaches them.
     */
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
    /**
     * switch_on is 0x7f131119 and switch_turn_off_command is 0x7f13111b. 0x7f13111a belongs to no
     * field here.
     */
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
     * system_test_mode_on is 0x7f13113f and this field is 0x7f131141. No field in this class holds
     * 0x7f131140.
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
    /**
     * temperatures is 0x7f131157 and this field is 0x7f131159. The number 0x7f131158 between them
     * has no field here.
     */
    public static int temporary_employee_access_code = 0x7f131159;
    /**
     * The expiration fields for date, hours, hours_and_minutes, minutes and seconds run 0x7f13115a
     * to 0x7f13115e in spelling order. The IDs do not follow the size of the unit, so a caller
     * choosing by remaining time names each field directly.
     */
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
    /**
     * time_frame_last_20_events, _25_ and _50_ are 0x7f13119b to 0x7f13119d. The number inside
     * each name is only part of the name. A list size such as 30 has no field and cannot be
     * derived from these values.
     */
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
    /**
     * too_hot_or_too_cold is 0x7f1311a5 and this field is 0x7f1311a9. The three numbers 0x7f1311a6
     * to 0x7f1311a8 have no field here, the second triple gap in this block.
     */
    public static int top_rec_title = 0x7f1311a9;
    public static int top_recommendation_enabled = 0x7f1311aa;
    public static int top_recommendation_err_response = 0x7f1311ab;
    public static int total = 0x7f1311ac;
    public static int tour_get_started_back = 0x7f1311ad;
    public static int tour_get_started_find = 0x7f1311ae;
    public static int tour_get_started_subtitle = 0x7f1311af;
    public static int tour_get_started_title = 0x7f1311b0;
    /**
     * tour_subtitle_1 is 0x7f1311b1, tour_subtitle_10 is 0x7f1311b2 and tour_subtitle_2 is
     * 0x7f1311b4, with a suffixed variant of _1 in between. The IDs follow character order, not
     * step number, so stepping through a tour by adding to an ID breaks at step 10. Choose each
     * step's field by name.
     */
    public static int tour_subtitle_1 = 0x7f1311b1;
    public static int tour_subtitle_10 = 0x7f1311b2;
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
     * The tour_title fields repeat the same ordering: tour_title_1 at 0x7f1311c2, tour_title_10 at
     * 0x7f1311c3 and tour_title_2 at 0x7f1311c5. A title and its matching subtitle are seventeen
     * apart here, a distance no code should depend on.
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
    /**
     * The seven two_way_audio_error_message_ fields, 0x7f1311e9 to 0x7f1311ef, are ordered by the
     * words after message_, so unknown_error comes last. Mapping an error to one of them needs a
     * table kept outside this class.
     */
    public static int two_way_audio_error_message_connect_failed = 0x7f1311e9;
    public static int two_way_audio_error_message_connection_lost = 0x7f1311ea;
    public static int two_way_audio_error_message_decoder_error = 0x7f1311eb;
    public static int two_way_audio_error_message_not_authorized = 0x7f1311ec;
    public static int two_way_audio_error_message_sender_error = 0x7f1311ed;
    public static int two_way_audio_error_message_stream_limit_reached = 0x7f1311ee;
    public static int two_way_audio_error_message_unknown_error = 0x7f1311ef;
    public static int ui_test_dark_mode = 0x7f1311f0;
    public static int ui_test_light_mode = 0x7f1311f1;
    /**
     * ui_test_light_mode is 0x7f1311f1 and unavailable is 0x7f1311f3. No field here holds
     * 0x7f1311f2.
     */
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
     * unknown_garage_door_status_inline_alert_title is 0x7f1311fb and this field is 0x7f1311fd.
     * The number 0x7f1311fc between them belongs to no field in this class.
     */
    public static int unkown_doorbell_error = 0x7f1311fd;
    public static int unlatch = 0x7f1311fe;
    public static int unlock = 0x7f1311ff;
    public static int unlocked = 0x7f131200;
    public static int unlocking = 0x7f131201;
    public static int unpaired_remote_temp_sensors = 0x7f131202;
    public static int unprotect_selected_video_clips = 0x7f131203;
    /**
     * unprotect_selected_video_clips is 0x7f131203 and this field is 0x7f131206. Neither
     * 0x7f131204 nor 0x7f131205 has a field here.
     */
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
    /**
     * This is the highest value in the class: 0x7f13121a, or 2131956250, three above
     * users_no_permission's 0x7f131217. Every field adds a few bytes to the static initializer,
     * and that method's bytecode must stay under the JVM's 64 KB limit per method. Each field also
     * adds entries to the class's constant pool, which is capped at 65535.
     */
    public static int value_with_unit = 0x7f13121a;
}
