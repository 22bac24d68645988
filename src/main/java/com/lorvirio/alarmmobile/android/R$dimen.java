/*
 * Holds integer keys, one per named dimension value, as public static int fields of a final class.
 * Code elsewhere passes one of these ints to a resource lookup to get an actual size, so the
 * number itself is a key and not a measurement. The class keeps no other state and nothing here
 * reads or writes the fields, so no call order applies. Fields run in alphabetical order of name,
 * and their values rise in the same order, with uneven steps between some neighbours.
 */
package com.lorvirio.alarmmobile.android;

/**
 * The class is final and has only static members, so it is a holder that no subclass can extend.
 * Each field is static but not final, so none of them is a compile-time constant in the Java
 * sense. Code that reads one fetches the field's current value at run time instead of having the
 * number inlined at the use site. For the same reason, none of these fields can serve as a case
 * label in a switch statement, which accepts only constant expressions; code that branches on
 * these keys has to use if/else comparisons.
 */
public final class R$dimen {

  /**
   * Every value in this list shares the 0x7f07 prefix and differs only in its low sixteen bits, so
   * two keys are told apart by those bits alone. The int is a key to hand to a lookup such as
   * Resources.getDimension or getDimensionPixelSize, and the lookup returns the size. Using the
   * field's number directly as a pixel count would give a huge, meaningless length: 0x7f070051 is
   * over two billion.
   */
  public static int access_control_card_no_device_found_text_padding=0x7f070051;

  public static int action_bar_height=0x7f070052;

  public static int action_bar_shadow_height=0x7f070053;

  /**
   * The keys are not consecutive. action_bar_shadow_height holds 0x7f070053, while the next field,
   * activity_filters_item_height, holds 0x7f07005a, a step of seven. Code must name the field it
   * wants. Deriving a neighbour's key by adding one to another field's value would land on
   * 0x7f070054, a number that no field here holds.
   */
  public static int activity_filters_item_height=0x7f07005a;

  public static int activity_history_glyph_icon_size=0x7f07005b;

  public static int activity_history_overflow_count_size=0x7f07005c;

  /**
   * Order follows the text of the names, not their meaning. The primary, secondary and tertiary
   * text sizes take 0x7f07005d, 0x7f07005e and 0x7f07005f only because those words happen to sort
   * that way. A field's position says nothing about how large its size is, so code choosing
   * between sizes must never compare these keys numerically.
   */
  public static int activity_history_primary_text_size=0x7f07005d;

  public static int activity_history_secondary_text_size=0x7f07005e;

  public static int activity_history_tertiary_text_size=0x7f07005f;

  /**
   * Horizontal and vertical margins are separate keys, 0x7f070060 and 0x7f070061. Both are plain
   * ints, so the compiler accepts either one where the other was meant. A swapped pair compiles
   * and runs, and it shows up only as wrong spacing on screen.
   */
  public static int activity_horizontal_margin=0x7f070060;

  public static int activity_vertical_margin=0x7f070061;

  public static int ai_search_dialog_bottom_margin=0x7f070062;

  public static int ai_search_dialog_horizontal_margin=0x7f070063;

  public static int alarm_mode_card_drop_shadow=0x7f070064;

  public static int alarm_mode_card_elevation=0x7f070065;

  public static int alarm_mode_device_location_nearby_icon_size=0x7f070066;

  public static int alarm_mode_element_spacing=0x7f070067;

  public static int alarm_mode_fragment_header_text_size=0x7f070068;

  public static int alarm_mode_home_icon_size=0x7f070069;

  public static int alarm_mode_item_button_dimen_17=0x7f07006a;

  public static int alarm_mode_location_services_item_button_height=0x7f07006b;

  /**
   * Height sorts before width, so alarm_mode_map_gallery_image_height is 0x7f07006c and the
   * matching width is 0x7f07006d. The same height-then-width adjacency holds for
   * image_sensor_gallery_image_height and its width, 0x7f07022d and 0x7f07022e. It holds only when
   * the two names differ in that last word alone, so it is not a rule to build code on.
   */
  public static int alarm_mode_map_gallery_image_height=0x7f07006c;

  public static int alarm_mode_map_gallery_image_width=0x7f07006d;

  public static int alarm_mode_secondary_text_size=0x7f07006e;

  public static int alarm_mode_system_home_glyph_size=0x7f07006f;

  public static int alarm_mode_system_name_margin=0x7f070070;

  public static int alarm_mode_text_size_medium=0x7f070071;

  public static int alarm_mode_vertical_margin=0x7f070072;

  public static int alarm_recap_summary_icon_size=0x7f070073;

  public static int ambient_action_button_margin_start_end=0x7f070074;

  public static int ambient_activity_history_chart_height=0x7f070075;

  public static int ambient_activity_progress_bar_stroke=0x7f070076;

  public static int ambient_activity_tile_icon_size=0x7f070077;

  public static int ambient_add_care_recipient_start_end_margin=0x7f070078;

  public static int ambient_add_care_recipient_top_bottom_margin=0x7f070079;

  public static int ambient_approximate_info_icon_vertical_margin=0x7f07007a;

  public static int ambient_approximate_layout_elevation=0x7f07007b;

  public static int ambient_approximate_layout_horizontal_margin=0x7f07007c;

  public static int ambient_approximate_layout_top_margin=0x7f07007d;

  public static int ambient_approximate_location_message_end_padding=0x7f07007e;

  public static int ambient_approximate_location_message_top_margin=0x7f07007f;

  public static int ambient_battery_history_chart_icon_margin_bottom=0x7f070080;

  public static int ambient_battery_progress_bar_stroke=0x7f070081;

  public static int ambient_button_size=0x7f070082;

  public static int ambient_card_profile_image_corner_radius=0x7f070083;

  public static int ambient_card_profile_image_top_margin=0x7f070084;

  public static int ambient_card_view_pager_margin_bottom=0x7f070085;

  public static int ambient_care_give_cared_dots_height=0x7f070086;

  public static int ambient_care_giver_add_photo_button_height=0x7f070087;

  public static int ambient_care_giver_feeling_status_date_padding_bottom=0x7f070088;

  public static int ambient_care_giver_history_screen_chart_height=0x7f070089;

  public static int ambient_care_giver_history_screen_tip_size=0x7f07008a;

  public static int ambient_care_giver_info_header_height=0x7f07008b;

  public static int ambient_care_giver_info_header_start_margin=0x7f07008c;

  public static int ambient_care_giver_inner_padding=0x7f07008d;

  public static int ambient_care_giver_next_button_margin_top_bottom=0x7f07008e;

  public static int ambient_care_giver_profile_photo_container_corner_radius=0x7f07008f;

  public static int ambient_care_giver_profile_photo_container_size=0x7f070090;

  public static int ambient_care_giver_profile_photo_plus_sign_size=0x7f070091;

  public static int ambient_care_giver_text_field_padding=0x7f070092;

  public static int ambient_care_giver_user_info_bottom_fake_padding=0x7f070093;

  public static int ambient_care_giver_user_info_padding_top_bottom=0x7f070094;

  public static int ambient_care_receiver_flag_indicator_dimension=0x7f070095;

  public static int ambient_care_receiver_indicator_start_margin=0x7f070096;

  public static int ambient_care_receiver_nickname_bottom_padding=0x7f070097;

  public static int ambient_care_receiver_nickname_top_margin=0x7f070098;

  public static int ambient_care_receiver_user_icon_dimension=0x7f070099;

  public static int ambient_care_recipient_card_margin=0x7f07009a;

  public static int ambient_care_recipient_card_user_info_margin_top=0x7f07009b;

  public static int ambient_device_confirmation_screen_margin=0x7f07009c;

  public static int ambient_device_confirmation_title_margin_top=0x7f07009d;

  public static int ambient_device_device_ready_text_size=0x7f07009e;

  public static int ambient_device_image_height=0x7f07009f;

  /**
   * A single image's height and width are not neighbours here. ambient_device_image_height is
   * 0x7f07009f, this margin key is 0x7f0700a0, and ambient_device_image_width is 0x7f0700a1,
   * because "margin" sorts between "height" and "width". Code that needs both sides of the image
   * must look each one up by name instead of assuming the width sits at height plus one.
   */
  public static int ambient_device_image_margin_top_bottom=0x7f0700a0;

  public static int ambient_device_image_width=0x7f0700a1;

  public static int ambient_device_imei_margin_top_bottom=0x7f0700a2;

  public static int ambient_device_setup_completed_screen_margin=0x7f0700a3;

  public static int ambient_device_setup_completed_title_margin_top=0x7f0700a4;

  public static int ambient_device_setup_completed_title_text_size=0x7f0700a5;

  public static int ambient_divider_size=0x7f0700a6;

  /**
   * The ambient margin family is spread across the list, because each name sorts by its full text.
   * ambient_extra_small_margin is 0x7f0700a7, ambient_large_margin is 0x7f0700b7, the three medium
   * variants take 0x7f0700cd to 0x7f0700cf, ambient_small_margin is 0x7f0700db, and
   * ambient_x_large_margin is 0x7f0700f7. Scanning only the nearby lines does not show every step
   * of the family, so search by the shared suffix when changing one of them.
   */
  public static int ambient_extra_small_margin=0x7f0700a7;

  public static int ambient_feeling_card_icon_padding=0x7f0700a8;

  public static int ambient_feeling_card_icon_size=0x7f0700a9;

  public static int ambient_feeling_card_padding=0x7f0700aa;

  public static int ambient_feeling_warning_message_height=0x7f0700ab;

  public static int ambient_fence_crossing_marker_icon_half_size=0x7f0700ac;

  public static int ambient_fence_crossing_marker_size=0x7f0700ad;

  public static int ambient_fence_label_bottom_padding=0x7f0700ae;

  public static int ambient_fence_label_bottom_padding_large=0x7f0700af;

  public static int ambient_fence_label_corner_radius=0x7f0700b0;

  public static int ambient_fence_label_horizontal_padding=0x7f0700b1;

  public static int ambient_fence_label_horizontal_padding_large=0x7f0700b2;

  public static int ambient_fence_label_top_padding_large=0x7f0700b3;

  public static int ambient_get_started_text_padding_left_right=0x7f0700b4;

  public static int ambient_get_started_text_padding_top_bottom=0x7f0700b5;

  public static int ambient_invite_care_recipient_button_margin_left_right=0x7f0700b6;

  public static int ambient_large_margin=0x7f0700b7;

  public static int ambient_location_fence_stroke_width=0x7f0700b8;

  public static int ambient_location_history_banner_info_icon_horizontal_margin=0x7f0700b9;

  public static int ambient_location_history_banner_message_bottom_padding=0x7f0700ba;

  public static int ambient_location_history_banner_title_top_margin=0x7f0700bb;

  public static int ambient_location_history_days_switch_margin_top=0x7f0700bc;

  public static int ambient_location_history_screen_margin_bottom=0x7f0700bd;

  public static int ambient_location_history_tooltip_padding_bottom=0x7f0700be;

  public static int ambient_location_history_tooltip_padding_start_end=0x7f0700bf;

  public static int ambient_location_history_tooltip_padding_top=0x7f0700c0;

  public static int ambient_location_marker_badge_img_size=0x7f0700c1;

  public static int ambient_location_marker_badge_offset=0x7f0700c2;

  public static int ambient_location_marker_badge_size=0x7f0700c3;

  public static int ambient_location_marker_badge_text_size=0x7f0700c4;

  public static int ambient_location_marker_stroke_size=0x7f0700c5;

  public static int ambient_location_marker_stroke_spacing=0x7f0700c6;

  public static int ambient_location_marker_stroke_width=0x7f0700c7;

  public static int ambient_location_timeline_height=0x7f0700c8;

  public static int ambient_location_timeline_slider_size=0x7f0700c9;

  public static int ambient_location_tips_dialog_width=0x7f0700ca;

  public static int ambient_login_item_margin_start=0x7f0700cb;

  public static int ambient_login_password_height=0x7f0700cc;

  public static int ambient_medium_large_margin=0x7f0700cd;

  public static int ambient_medium_margin=0x7f0700ce;

  public static int ambient_medium_small_margin=0x7f0700cf;

  public static int ambient_nickname_text_size=0x7f0700d0;

  /**
   * ambient_padding_large through ambient_padding_small take 0x7f0700d1 to 0x7f0700d5, in the
   * order large, medium, medium_large, medium_small, small. The order is alphabetical. "large"
   * comes first because "l" sorts before "m", and plain "medium" precedes "medium_large" because
   * it is a prefix of it. Iterating the keys from 0x7f0700d1 to 0x7f0700d5 visits these five
   * entries in no size order.
   */
  public static int ambient_padding_large=0x7f0700d1;

  public static int ambient_padding_medium=0x7f0700d2;

  public static int ambient_padding_medium_large=0x7f0700d3;

  public static int ambient_padding_medium_small=0x7f0700d4;

  public static int ambient_padding_small=0x7f0700d5;

  public static int ambient_password_login_button_top_bottom_padding=0x7f0700d6;

  public static int ambient_photo_editor_profile_photo_margin_top=0x7f0700d7;

  public static int ambient_photo_editor_profile_photo_size=0x7f0700d8;

  public static int ambient_profile_image_initial_text_size=0x7f0700d9;

  public static int ambient_row_item_height=0x7f0700da;

  public static int ambient_small_margin=0x7f0700db;

  public static int ambient_summary_screen_content_width=0x7f0700dc;

  public static int ambient_summary_screen_tile_height=0x7f0700dd;

  public static int ambient_switch_thumb_item_height=0x7f0700de;

  public static int ambient_switch_thumb_item_padding=0x7f0700df;

  public static int ambient_switch_thumb_item_width=0x7f0700e0;

  public static int ambient_tile_margin=0x7f0700e1;

  public static int ambient_timeline_description_top_margin=0x7f0700e2;

  public static int ambient_tips_title_drawable_padding=0x7f0700e3;

  public static int ambient_use_this_device_top_margin=0x7f0700e4;

  public static int ambient_user_info_card_margin=0x7f0700e5;

  public static int ambient_voice_call_details_corner_radius=0x7f0700e6;

  public static int ambient_voice_call_fragment_header_text_size=0x7f0700e7;

  public static int ambient_voice_call_participant_avatar=0x7f0700e8;

  public static int ambient_voice_call_participant_avatar_bottom_margin=0x7f0700e9;

  public static int ambient_voice_call_participant_avatar_corner_radius=0x7f0700ea;

  public static int ambient_voice_caller_photo=0x7f0700eb;

  public static int ambient_voice_caller_photo_corner_radius=0x7f0700ec;

  public static int ambient_voice_control_button=0x7f0700ed;

  public static int ambient_voice_control_button_img_max_size=0x7f0700ee;

  public static int ambient_voice_extra_extra_large_margin=0x7f0700ef;

  public static int ambient_voice_incoming_call_bottom_margin=0x7f0700f0;

  public static int ambient_voice_incoming_call_control_button_img_max_size=0x7f0700f1;

  public static int ambient_voice_incoming_call_margin_left=0x7f0700f2;

  public static int ambient_voice_incoming_call_margin_right=0x7f0700f3;

  public static int ambient_welcome_bullet_margin_top=0x7f0700f4;

  public static int ambient_welcome_fragment_vertical_padding=0x7f0700f5;

  public static int ambient_wellness_status_indicator_dimension=0x7f0700f6;

  public static int ambient_x_large_margin=0x7f0700f7;

  public static int app_migration_button_side_padding=0x7f0700f8;

  public static int app_migration_button_vertical_padding=0x7f0700f9;

  public static int app_migration_layout_padding=0x7f0700fa;

  /**
   * At the switch from the app_migration names to the baa names, the value jumps from 0x7f0700fa
   * to 0x7f0700fe, a step of four. Each baa key after it then rises by one up to
   * baa_view_camera_button_size at 0x7f070110.
   */
  public static int baa_card_min_height=0x7f0700fe;

  public static int baa_insight_text_size=0x7f0700ff;

  public static int baa_legend_average_icon_corner=0x7f070100;

  public static int baa_legend_average_icon_inner=0x7f070101;

  public static int baa_legend_average_icon_outer=0x7f070102;

  public static int baa_legend_average_icon_shadow=0x7f070103;

  public static int baa_legend_average_icon_shadow_margin=0x7f070104;

  public static int baa_legend_icon_size=0x7f070105;

  public static int baa_legend_margin=0x7f070106;

  public static int baa_legend_text_size=0x7f070107;

  public static int baa_overlay_margin_size=0x7f070108;

  public static int baa_progress_margin=0x7f070109;

  public static int baa_rule_name_text_size=0x7f07010a;

  public static int baa_rule_selector_drawable_padding=0x7f07010b;

  public static int baa_rule_selector_margin_end=0x7f07010c;

  public static int baa_rule_selector_padding_horizontal=0x7f07010d;

  public static int baa_rule_selector_padding_vertical=0x7f07010e;

  public static int baa_timestamp_text_size=0x7f07010f;

  public static int baa_view_camera_button_size=0x7f070110;

  /**
   * ble_header_text_size holds 0x7f070112, two past the last baa key. The bottom_sheet_handle pair
   * follows at 0x7f070113 and 0x7f070114, with height before width by the usual alphabetical rule.
   */
  public static int ble_header_text_size=0x7f070112;

  public static int bottom_sheet_handle_height=0x7f070113;

  public static int bottom_sheet_handle_width=0x7f070114;

  /**
   * The business_hour keys start at 0x7f070117, three past the bottom sheet handle width at
   * 0x7f070114. So even fields printed next to each other can differ by more than one.
   */
  public static int business_hour_presentable_tile_contents_margin=0x7f070117;

  public static int business_hour_presentable_tile_margin=0x7f070118;

  public static int camera_arming_no_clip_message_bottom_padding=0x7f070119;

  public static int camera_arming_no_clip_message_side_padding=0x7f07011a;

  public static int camera_group_add_cameras_padding=0x7f07011b;

  public static int camera_group_configure_cameras_top_margin=0x7f07011c;

  public static int camera_group_count_side_padding=0x7f07011d;

  public static int camera_group_no_groups_side_padding=0x7f07011e;

  public static int camera_group_recycler_above_fab_padding=0x7f07011f;

  public static int camera_group_textview_default_side_padding=0x7f070120;

  public static int camera_group_textview_small_side_padding=0x7f070121;

  public static int camera_installation_ble_multiple_device_image_dimensions=0x7f070122;

  public static int camera_installation_ble_multiple_device_item_height=0x7f070123;

  public static int camera_installation_ble_multiple_device_item_name_padding_bottom=0x7f070124;

  public static int camera_installation_ble_multiple_device_item_padding_horizontal=0x7f070125;

  /**
   * This name is spelled exactly as shown, and Java resolves fields only by their exact
   * identifier. Any reference from elsewhere must match it letter for letter, or the code does not
   * compile. The same holds for every other field in this class.
   */
  public static int camera_installation_ble_multiple_device_item_text_margon_horizontal=0x7f070126;

  public static int camera_installation_ble_multiple_device_item_text_size_large=0x7f070127;

  public static int camera_installation_ble_multiple_device_item_text_size_small=0x7f070128;

  public static int camera_installation_ble_multiple_device_layout_padding=0x7f070129;

  public static int camera_installation_ble_multiple_device_list_container_margin_offset=0x7f07012a;

  public static int camera_installation_ble_multiple_device_signal_strength_dimensions=0x7f07012b;

  public static int camera_installation_button_margin_vertical=0x7f07012c;

  public static int camera_installation_description_text_size=0x7f07012d;

  public static int camera_installation_padding_horizontal_large=0x7f07012e;

  public static int camera_installation_padding_vertical_large=0x7f07012f;

  public static int camera_installation_padding_vertical_small=0x7f070130;

  public static int camera_installation_progress_bar_height=0x7f070131;

  public static int camera_installation_progress_bar_margin_top=0x7f070132;

  public static int camera_installation_progress_bar_padding_horizontal=0x7f070133;

  public static int camera_installation_title_text_size=0x7f070134;

  public static int camera_installation_video_device_image_height=0x7f070135;

  public static int camera_installation_video_device_image_margin=0x7f070136;

  public static int camera_installation_video_device_image_width=0x7f070137;

  public static int camera_installation_video_device_model_text_size=0x7f070138;

  public static int camera_installation_video_device_name_input_error_message_width=0x7f070139;

  public static int camera_installation_video_device_name_input_label_padding=0x7f07013a;

  public static int camera_installation_video_device_name_input_label_padding_bottom=0x7f07013b;

  public static int camera_installation_video_device_name_input_label_padding_top=0x7f07013c;

  public static int camera_installation_video_device_name_input_length_padding=0x7f07013d;

  public static int camera_installation_video_device_name_input_length_padding_vertical=0x7f07013e;

  public static int camera_installation_video_device_name_input_padding=0x7f07013f;

  public static int camera_installation_video_device_name_input_text_size=0x7f070140;

  public static int camera_installation_video_device_name_label_text_size=0x7f070141;

  public static int camera_installation_video_device_name_validation_info_text_size=0x7f070142;

  public static int camera_model_image_height=0x7f070143;

  public static int cancel_button_size=0x7f070144;

  public static int car_card_armed_disarmed_padding=0x7f070145;

  public static int car_card_fuel_view=0x7f070146;

  public static int car_default_marker_size=0x7f070147;

  public static int car_full_screen_map_padding=0x7f070148;

  public static int car_icon_bottom_margin=0x7f070149;

  public static int car_icon_size=0x7f07014a;

  public static int car_location_marker_size=0x7f07014b;

  public static int car_navigation_marker_size=0x7f07014c;

  public static int car_start_end_divider_margin=0x7f07014d;

  public static int car_stroke_for_route=0x7f07014e;

  public static int car_trouble_conditions_bar_height=0x7f07014f;

  /**
   * care_receiver_indicator_padding is 0x7f070159, after car_trouble_conditions_bar_height at
   * 0x7f07014f and before the cars_ names. The order comes from comparing characters: after "car",
   * "_" (0x5f) sorts before "e" (0x65), which sorts before "s". So car_, care and cars fall in
   * that order, with a step of ten at the first change.
   */
  public static int care_receiver_indicator_padding=0x7f070159;

  public static int cars_bar_drag_to_expand_collapse_height=0x7f07015a;

  public static int cars_bar_drag_to_expand_collapse_width=0x7f07015b;

  public static int cars_divider_height=0x7f07015c;

  public static int cars_info_container_padding=0x7f07015d;

  public static int cars_info_text_padding=0x7f07015e;

  public static int cars_trip_details_header_arrow_size=0x7f07015f;

  public static int cars_trip_details_header_margin=0x7f070160;

  public static int cars_trip_details_header_margin_small=0x7f070161;

  public static int cars_trip_details_header_padding_vertical_small=0x7f070162;

  public static int cars_trip_details_header_text_size=0x7f070163;

  public static int cars_trip_info_bar_height=0x7f070164;

  public static int chatbot_related_article_card_height=0x7f070165;

  public static int chatbot_related_article_card_width=0x7f070166;

  /**
   * circleSize holds 0x7f070167 and sorts before circle_passcode_size at 0x7f070168. After the
   * shared "circle", uppercase "S" (0x53) comes before "_" (0x5f). Mixed-case names sort by their
   * character codes rather than by a case-folded order. chatbot names precede both because "h"
   * sorts before "i".
   */
  public static int circleSize=0x7f070167;

  public static int circle_passcode_size=0x7f070168;

  public static int command_button_bottom_margin=0x7f07016b;

  public static int command_button_side_margin=0x7f07016c;

  public static int command_buttons_bounded_width=0x7f07016d;

  public static int contact_list_item_height=0x7f070175;

  public static int corner_radius_small=0x7f070176;

  public static int credentials_btn_width_land=0x7f070177;

  public static int daily_summary_button_dimension=0x7f070178;

  public static int daily_summary_button_padding=0x7f070179;

  public static int daily_summary_divider_height=0x7f07017a;

  public static int daily_summary_generate_clip_animation_height=0x7f07017b;

  public static int daily_summary_generate_clip_body_margin=0x7f07017c;

  public static int daily_summary_scrubber_height=0x7f07017d;

  public static int daily_summary_sharing_progress_button_padding=0x7f07017e;

  public static int daily_summary_url_bottom_margin=0x7f07017f;

  public static int dashboard_drawer_padding=0x7f070180;

  /**
   * defaultMargin holds 0x7f070182, two past dashboard_drawer_padding at 0x7f070180, and "def"
   * sorts after "das" by the third character. The uppercase "M" affects order only against names
   * that share the "default" prefix, and no other field here does.
   */
  public static int defaultMargin=0x7f070182;

  /**
   * device_presentable_tile_margin holds 0x7f0701b4, fifty past defaultMargin's 0x7f070182 (0x1b4
   * minus 0x182 is 0x32, which is fifty). That is one of the larger steps in the list, so no key
   * between these two can be assumed to belong to this class.
   */
  public static int device_presentable_tile_margin=0x7f0701b4;

  public static int discover_article_title_size=0x7f0701b7;

  public static int discover_card_height=0x7f0701b8;

  public static int discover_card_width=0x7f0701b9;

  public static int discover_category_text_size=0x7f0701ba;

  public static int discover_image_height=0x7f0701bb;

  public static int discover_medium_padding=0x7f0701bc;

  public static int discover_new_label_text_size=0x7f0701bd;

  public static int discover_pill_horizontal_padding=0x7f0701be;

  public static int discover_pill_padding=0x7f0701bf;

  public static int discover_top_padding=0x7f0701c0;

  /**
   * The document_images_picker column widths are ordered local_landscape at 0x7f0701c1 and then
   * selected at 0x7f0701c2, because "l" sorts before "s". The preview keys after them put
   * button_size, list_height and the margin_vertical variants in plain alphabetical order.
   */
  public static int document_images_picker_column_width_local_landscape=0x7f0701c1;

  public static int document_images_picker_column_width_selected=0x7f0701c2;

  public static int document_images_preview_button_size=0x7f0701c3;

  public static int document_images_preview_list_height=0x7f0701c4;

  /**
   * The plain margin_vertical key, 0x7f0701c5, precedes its _large and _small variants, 0x7f0701c6
   * and 0x7f0701c7, because a name that is a prefix of another sorts first. The same prefix rule
   * orders document_settings_bottom_recycler_margin_horizontal before its _large form.
   */
  public static int document_images_preview_margin_vertical=0x7f0701c5;

  public static int document_images_preview_margin_vertical_large=0x7f0701c6;

  public static int document_images_preview_margin_vertical_small=0x7f0701c7;

  public static int document_images_preview_padding_small=0x7f0701c8;

  public static int document_settings_bottom_item_height=0x7f0701c9;

  public static int document_settings_bottom_recycler_margin_horizontal=0x7f0701ca;

  public static int document_settings_bottom_recycler_margin_horizontal_large=0x7f0701cb;

  public static int document_settings_bottom_warning_icon_size=0x7f0701cc;

  public static int doorbell_associated_item_button_height=0x7f0701cd;

  public static int doorbell_associated_item_button_margin_top=0x7f0701ce;

  public static int doorbell_associated_item_button_padding_left_right=0x7f0701cf;

  public static int doorbell_associated_item_button_padding_top_bottom=0x7f0701d0;

  public static int doorbell_associated_item_button_radius=0x7f0701d1;

  public static int doorbell_associated_item_button_width=0x7f0701d2;

  public static int doorbell_associated_item_icon_end_margin=0x7f0701d3;

  public static int doorbell_associated_item_text_end_margin=0x7f0701d4;

  public static int doorbell_settings_refresh_button_width_and_height=0x7f0701d5;

  public static int doorbell_settings_section_top_margin=0x7f0701d6;

  public static int doorbell_settings_seekbar_height=0x7f0701d7;

  public static int doorbell_settings_spacer_width=0x7f0701d8;

  public static int doorbell_settings_start_end_margin=0x7f0701d9;

  public static int doorbell_settings_title_top_margin=0x7f0701da;

  public static int doorbell_settings_warning_icon_width_and_height=0x7f0701db;

  public static int drawer_handle_height=0x7f0701dc;

  public static int drawer_handle_image_height=0x7f0701dd;

  public static int drone_in_flight_button_height=0x7f0701de;

  public static int edit_button_margin=0x7f0701df;

  public static int edit_dashboard_padding=0x7f0701e0;

  /**
   * The family_circle keys start at 0x7f070204, 0x24 (thirty-six) past edit_dashboard_padding at
   * 0x7f0701e0. The list holds family_circle_padding_xx_large at 0x7f07020e and
   * family_circle_xx_large_margin at 0x7f07020f as two separate keys, so a caller must pick the
   * one its layout actually uses.
   */
  public static int family_circle_image=0x7f070204;

  public static int family_circle_list_item_content_height=0x7f070205;

  public static int family_circle_list_item_height=0x7f070206;

  public static int family_circle_min_map_height=0x7f070207;

  public static int family_circle_no_location_profile_picture_box_height=0x7f070208;

  public static int family_circle_no_location_profile_picture_box_width=0x7f070209;

  public static int family_circle_no_location_tile_height=0x7f07020a;

  public static int family_circle_no_location_tooltip_corner_radius=0x7f07020b;

  public static int family_circle_no_location_tooltip_height=0x7f07020c;

  public static int family_circle_no_location_tooltip_width=0x7f07020d;

  public static int family_circle_padding_xx_large=0x7f07020e;

  public static int family_circle_xx_large_margin=0x7f07020f;

  public static int family_fence_selected_margin=0x7f070210;

  public static int feature_screen_top_bottom_padding=0x7f070214;

  public static int gallery_item_padding=0x7f070216;

  public static int gauge_subtitle_size=0x7f070217;

  public static int gauge_title_size=0x7f070218;

  public static int hanging_indent_gap=0x7f070225;

  public static int image_sensor_gallery_image_height=0x7f07022d;

  public static int image_sensor_gallery_image_width=0x7f07022e;

  public static int image_sensor_image_view_aspect_ratio=0x7f07022f;

  public static int image_sensor_upload_event_padding_bottom=0x7f070230;

  public static int image_sensor_upload_event_padding_left=0x7f070231;

  public static int image_sensor_upload_event_padding_right=0x7f070232;

  public static int image_sensor_upload_event_padding_top=0x7f070233;

  public static int inline_alert_shadow_padding=0x7f070234;

  public static int installation_option_button_width=0x7f070235;

  public static int instruction_dialog_icon_margin=0x7f070236;

  public static int intercom_background_rounded_corner_radius=0x7f070237;

  public static int intercom_button_image_margin_right_left=0x7f070238;

  public static int intercom_buzz_open_popup_width=0x7f070239;

  public static int intercom_buzzing_popup_text_padding=0x7f07023a;

  public static int intercom_card_margin=0x7f07023b;

  public static int intercom_connect_button_height=0x7f07023c;

  public static int intercom_connect_button_height_feature_page=0x7f07023d;

  public static int intercom_distance_between_connect_button_and_bmx_logo=0x7f07023e;

  public static int intercom_enrollment_action_button_min_width=0x7f07023f;

  public static int intercom_enrollment_button_min_height=0x7f070240;

  public static int intercom_enrollment_text_max_width=0x7f070241;

  public static int intercom_feature_page_connect_button_top_margin=0x7f070242;

  public static int intercom_feature_page_no_device_text_top_margin=0x7f070243;

  public static int intercom_icon_feature_page_top_margin=0x7f070244;

  public static int intercom_progressbar_bottom_margin=0x7f070245;

  public static int keypad_dot_height=0x7f070249;

  public static int keypad_dot_size=0x7f07024a;

  public static int keypad_key_height=0x7f07024b;

  public static int keypad_key_width=0x7f07024c;

  public static int keypad_margin=0x7f07024d;

  /**
   * largeMargin holds 0x7f07024e, between keypad_margin at 0x7f07024d and lights_row_button_radius
   * at 0x7f07024f. It has no neighbour sharing its stem, so its position depends only on "la"
   * sorting after "ke" and before "li".
   */
  public static int largeMargin=0x7f07024e;

  public static int lights_row_button_radius=0x7f07024f;

  public static int location_disabled_glyph_size=0x7f070250;

  public static int login_screen_outer_margin=0x7f070251;

  public static int login_screen_step_spacing=0x7f070252;

  /**
   * margin_between_element holds 0x7f0703d7, while login_screen_step_spacing above it is
   * 0x7f070252. The step is 0x185, or 389, the widest in this list. Neighbouring fields in this
   * class are not evidence of neighbouring numbers.
   */
  public static int margin_between_element=0x7f0703d7;

  /**
   * matter_wizard_layout_margin is 0x7f070406, 47 past margin_between_element (0x406 minus 0x3d7
   * is 0x2f). The next prefix, menu_card, starts at 0x7f070431, 39 past max_width at 0x7f07040a.
   */
  public static int matter_wizard_layout_margin=0x7f070406;

  public static int matter_wizard_step_header_text_size=0x7f070407;

  public static int matter_wizard_step_header_vertical_padding=0x7f070408;

  public static int max_material_button_width=0x7f070409;

  public static int max_width=0x7f07040a;

  public static int menu_card_divider_height=0x7f070431;

  public static int menu_card_padding=0x7f070432;

  public static int menu_card_radius=0x7f070433;

  public static int menu_card_space=0x7f070434;

  public static int menu_item_card_elevation=0x7f070435;

  public static int menu_item_glyph_height=0x7f070436;

  public static int menu_item_height=0x7f070437;

  public static int menu_item_width=0x7f070438;

  public static int mobile_credentials_card_blue_height=0x7f070439;

  public static int mobile_credentials_card_height=0x7f07043a;

  public static int mobile_credentials_image_size=0x7f07043b;

  public static int mobile_credentials_image_small_size=0x7f07043c;

  public static int mobile_credentials_powered_by_padding=0x7f07043d;

  public static int mobile_credentials_subtitle_margin=0x7f07043e;

  /**
   * modeNameText holds 0x7f07043f, one past mobile_credentials_subtitle_margin at 0x7f07043e.
   * After the shared "mo", "d" sorts after "b", and msa_margin_and_padding follows at 0x7f070440
   * because "mo" sorts before "ms".
   */
  public static int modeNameText=0x7f07043f;

  public static int msa_margin_and_padding=0x7f070440;

  /**
   * my_circle_notification_subscriber_icon holds 0x7f070507, a step of 0xc7 (199) from
   * msa_margin_and_padding at 0x7f070440. From here the my_, nami_, navigation_ and network_ keys
   * climb by one each through 0x7f07050f.
   */
  public static int my_circle_notification_subscriber_icon=0x7f070507;

  public static int my_dealer_card_image_height=0x7f070508;

  public static int my_dealer_card_image_padding_top=0x7f070509;

  public static int nami_big_text_size=0x7f07050a;

  public static int nami_install_flow_page_title_height=0x7f07050b;

  public static int navigation_drawer_tablet_glyph_width=0x7f07050c;

  public static int navigation_drawer_tablet_landscape_width=0x7f07050d;

  public static int navigation_drawer_width=0x7f07050e;

  public static int network_card_width=0x7f07050f;

  public static int nm_padding=0x7f070510;

  public static int noonlight_active_button_border_size=0x7f070511;

  public static int noonlight_active_button_size=0x7f070512;

  public static int noonlight_card_icon_margin_start=0x7f070513;

  public static int noonlight_card_text_padding=0x7f070514;

  public static int noonlight_divider_size=0x7f070515;

  public static int noonlight_not_in_us_error_text_width=0x7f070516;

  public static int noonlight_padding_large=0x7f070517;

  /**
   * The noonlight padding family is alphabetical: large 0x7f070517, medium 0x7f070518,
   * medium_large 0x7f070519, medium_small 0x7f07051a, small 0x7f07051b, x_medium_large 0x7f07051c,
   * x_small 0x7f07051d. The x_ forms come last only because "x" sorts after "s". So x_small's key
   * is larger than small's even though the names point the other way.
   */
  public static int noonlight_padding_medium=0x7f070518;

  public static int noonlight_padding_medium_large=0x7f070519;

  public static int noonlight_padding_medium_small=0x7f07051a;

  public static int noonlight_padding_small=0x7f07051b;

  public static int noonlight_padding_x_medium_large=0x7f07051c;

  public static int noonlight_padding_x_small=0x7f07051d;

  public static int noonlight_ready_button_size=0x7f07051e;

  public static int noonlight_settings_information_padding_bottom=0x7f07051f;

  public static int noonlight_settings_initials_circle_size=0x7f070520;

  public static int noonlight_settings_item_name_margin=0x7f070521;

  public static int noonlight_setup_screen_title_text_size=0x7f070522;

  /**
   * The odc length keys, 0x7f070532 to 0x7f070535, run extra_long, long, medium, short. That is
   * alphabetical order, and it only looks like a descending scale by chance. Code that needs them
   * ranked must rank them itself and not lean on key order.
   */
  public static int odc_extra_long_length=0x7f070532;

  public static int odc_long_length=0x7f070533;

  public static int odc_medium_length=0x7f070534;

  public static int odc_short_length=0x7f070535;

  public static int on_off_button_radius=0x7f070536;

  /**
   * The onvif button margins put horizontal at 0x7f070537 before vertical at 0x7f070538. The plain
   * onvif margins repeat that pattern at 0x7f070539 and 0x7f07053a. The two pairs differ only by
   * the word "button", so check which pair a layout needs before swapping one for the other.
   */
  public static int onvif_discover_cameras_button_horizontal_margin=0x7f070537;

  public static int onvif_discover_cameras_button_vertical_margin=0x7f070538;

  public static int onvif_discover_cameras_horizontal_margin=0x7f070539;

  public static int onvif_discover_cameras_vertical_margin=0x7f07053a;

  public static int open_close_bottom_button_margin=0x7f07053b;

  public static int open_close_button_margin=0x7f07053c;

  public static int open_close_no_device_message_padding=0x7f07053d;

  public static int padding_between_elements=0x7f070542;

  public static int pause_circle_offset=0x7f070543;

  public static int pause_circle_size=0x7f070544;

  public static int pause_resume_icon_size=0x7f070545;

  public static int photo_setting_height=0x7f070546;

  public static int photo_setting_indicator_height=0x7f070547;

  public static int photo_setting_margin_vertical=0x7f070548;

  public static int places_bar_drag_to_expand_collapse_height=0x7f070549;

  public static int places_bar_drag_to_expand_collapse_width=0x7f07054a;

  public static int post_alarm_analytics_answer_button_padding=0x7f07054b;

  public static int post_alarm_analytics_text_size=0x7f07054c;

  public static int post_installation_notification_toggle_padding_end=0x7f07054d;

  public static int post_installation_notification_toggle_padding_start=0x7f07054e;

  public static int post_installation_notification_toggle_vertical_padding=0x7f07054f;

  public static int presentable_pager_page_glyph_size=0x7f070555;

  public static int profile_circle_size=0x7f070556;

  public static int profile_row_height=0x7f070557;

  public static int progress_bar_size=0x7f070558;

  public static int progress_bar_thickness=0x7f070559;

  public static int qr_code_size=0x7f07055a;

  public static int radio_button_default_spacing=0x7f07055b;

  public static int rectangle_stroke_thin=0x7f07055c;

  public static int reorderable_section_divider_padding_top=0x7f07055d;

  public static int round_corner_radius=0x7f07055e;

  /**
   * rtl_border_one_inset at 0x7f07055f precedes rtl_border_zero_inset at 0x7f070560 because "o"
   * sorts before "z". Likewise rtl_non_rounded_corner_radius at 0x7f070561 precedes
   * rtl_rounded_corner_radius at 0x7f070562 because "n" sorts before "r". The paired names are
   * close in spelling, so a one-word slip picks the other key and still compiles.
   */
  public static int rtl_border_one_inset=0x7f07055f;

  public static int rtl_border_zero_inset=0x7f070560;

  public static int rtl_non_rounded_corner_radius=0x7f070561;

  public static int rtl_rounded_corner_radius=0x7f070562;

  public static int rvm_section_dismiss_image_size=0x7f070563;

  public static int rvm_section_info_content_gap=0x7f070564;

  public static int rvm_section_info_content_padding_vertical=0x7f070565;

  public static int rvm_section_info_image_size=0x7f070566;

  public static int rvm_section_info_title_text_size=0x7f070567;

  public static int rvm_section_rule_item_content_padding_horizontal=0x7f070568;

  public static int rvm_section_rule_item_image_size=0x7f070569;

  public static int rvm_section_rule_item_vertical_padding=0x7f07056a;

  public static int rvm_section_rule_name_text_size=0x7f07056b;

  public static int rvm_section_rule_status_text_size=0x7f07056c;

  public static int rvm_section_select_all_text_size=0x7f07056d;

  public static int safety_button_action_bar_icon_size=0x7f07056e;

  public static int safety_button_action_bar_timeline_guide_height=0x7f07056f;

  /**
   * safety_button_subscription_initials_circle_size holds 0x7f07057f, sixteen past
   * safety_button_action_bar_timeline_guide_height at 0x7f07056f. safety_button_widget_min_height
   * then follows at 0x7f070583, two past the timeline message key at 0x7f070581. Consecutive
   * safety_button fields differ by uneven amounts.
   */
  public static int safety_button_subscription_initials_circle_size=0x7f07057f;

  public static int safety_button_subscription_user_initials_size=0x7f070580;

  public static int safety_button_timeline_event_message_height=0x7f070581;

  public static int safety_button_widget_min_height=0x7f070583;

  public static int safety_button_widget_min_width=0x7f070584;

  public static int safety_button_widget_ready_button_size=0x7f070585;

  public static int section_card_corner_radius=0x7f070586;

  public static int section_card_elevation=0x7f070587;

  public static int security_card_glyph_size=0x7f070588;

  public static int select_camera_margin_medium=0x7f07058a;

  public static int select_camera_margin_small=0x7f07058b;

  public static int select_camera_padding_large=0x7f07058c;

  public static int select_camera_search_bar_image_dimens=0x7f07058d;

  public static int select_camera_text_margin_end=0x7f07058e;

  public static int select_camera_text_margin_start=0x7f07058f;

  public static int select_camera_text_margin_top=0x7f070590;

  public static int setting_row_icon_text_spacing=0x7f070591;

  public static int setting_row_min_height=0x7f070592;

  public static int setting_row_padding=0x7f070593;

  public static int setting_row_secondary_icon_spacing=0x7f070594;

  public static int setting_slider_value_top_margin=0x7f070595;

  public static int setting_title_size=0x7f070596;

  public static int setting_value_size=0x7f070597;

  public static int share_qr_wifi_icon_size=0x7f070598;

  public static int shortcut_icon_size=0x7f070599;

  public static int shortcut_oval_size=0x7f07059a;

  /**
   * The simple_text_image keys start at 0x7f0705b7, a step of 29 from shortcut_oval_size at
   * 0x7f07059a (0x5b7 minus 0x59a is 0x1d). Within the group, the dialog, instructions and
   * post_install names follow each other alphabetically.
   */
  public static int simple_text_image_dialog_padding_in_between=0x7f0705b7;

  public static int simple_text_image_dialog_padding_outside=0x7f0705b8;

  public static int simple_text_image_instructions_circle_width_height=0x7f0705b9;

  public static int simple_text_image_instructions_image_padding_horizontal=0x7f0705ba;

  public static int simple_text_image_instructions_image_padding_vertical=0x7f0705bb;

  public static int simple_text_image_instructions_instruction_row_bottom_padding=0x7f0705bc;

  public static int simple_text_image_instructions_instruction_text_margin_end=0x7f0705bd;

  public static int simple_text_image_instructions_instruction_text_margin_start=0x7f0705be;

  public static int simple_text_image_post_install_auto_size=0x7f0705bf;

  public static int simple_text_image_post_install_link_text_margin_top_bottom=0x7f0705c0;

  public static int simple_text_image_post_install_link_text_padding=0x7f0705c1;

  public static int simple_text_image_post_install_margin=0x7f0705c2;

  public static int simple_text_image_post_install_secondary_text_margin=0x7f0705c3;

  public static int single_button_stroke_width=0x7f0705c4;

  public static int solar_chart_height=0x7f0705c8;

  public static int solar_divider_size=0x7f0705c9;

  public static int solar_dots_area_height=0x7f0705ca;

  public static int solar_medium_margin=0x7f0705cb;

  public static int solar_small_margin=0x7f0705cc;

  public static int solar_sunset_view_width=0x7f0705cd;

  public static int solar_tab_max_width=0x7f0705ce;

  public static int solar_very_small_margin=0x7f0705cf;

  /**
   * spinnerWidth holds 0x7f0705d0, one past solar_very_small_margin at 0x7f0705cf and three before
   * sso_logo_margin_top at 0x7f0705d3. Placement rests on "so" before "sp" before "ss". The
   * uppercase "W" plays no part, because no other field starts with "spinner".
   */
  public static int spinnerWidth=0x7f0705d0;

  public static int sso_logo_margin_top=0x7f0705d3;

  public static int switches_button_margin=0x7f0705d9;

  public static int switches_padding_large=0x7f0705da;

  public static int switches_padding_small=0x7f0705db;

  public static int switches_row_min_height=0x7f0705dc;

  public static int switches_see_all_padding_top_and_bottom=0x7f0705dd;

  public static int task_row_horizontal_padding=0x7f0705de;

  public static int task_row_vertical_padding=0x7f0705df;

  /**
   * The thermostat keys begin at 0x7f0705ec, thirteen past task_row_vertical_padding at
   * 0x7f0705df. threshold_gauge_display_size and tile_icon_size follow at 0x7f0705f0 and
   * 0x7f0705f1, and top_rec_image_height then jumps to 0x7f0705fa.
   */
  public static int thermostat_ambient_temperature_text_size=0x7f0705ec;

  public static int thermostat_auto_mode_ranges_text_size=0x7f0705ed;

  public static int thermostat_control_bar_vertical_spacing=0x7f0705ee;

  public static int thermostat_schedules_default_spacing=0x7f0705ef;

  public static int threshold_gauge_display_size=0x7f0705f0;

  public static int tile_icon_size=0x7f0705f1;

  public static int top_rec_image_height=0x7f0705fa;

  public static int top_rec_image_width=0x7f0705fb;

  public static int trouble_action_title_top_margin=0x7f0705fc;

  public static int trouble_condition_summary_margin=0x7f0705fd;

  public static int trouble_item_action_sheet_icon_size=0x7f0705fe;

  public static int user_engagement_button_side_padding=0x7f0705ff;

  public static int user_engagement_button_vertical_padding=0x7f070600;

  public static int user_engagement_image_vertical_padding=0x7f070601;

  public static int user_engagement_layout_padding=0x7f070602;

  public static int user_engagement_line_spacing=0x7f070603;

  public static int user_engagement_radio_button_to_text_padding=0x7f070604;

  public static int user_engagement_text_spacing_margin=0x7f070605;

  public static int user_engagement_toolbar_left_padding=0x7f070606;

  public static int value_gauge_display=0x7f070607;

  public static int value_gauge_icon_size=0x7f070608;

  public static int value_gauge_padding=0x7f070609;

  public static int value_gauge_text_margin=0x7f07060a;

  public static int video_cant_connect_padding=0x7f07060b;

  public static int video_device_image_radius=0x7f07060c;

  /**
   * The video_dimen_N fields are ordered by the text of N, not by its numeric value.
   * video_dimen_10 is 0x7f07060f, video_dimen_100 is 0x7f070610 and video_dimen_12 is 0x7f070611.
   * Code choosing among these keys must use the exact field name rather than a numeric loop over
   * suffixes.
   */
  public static int video_dimen_0=0x7f07060d;

  public static int video_dimen_1=0x7f07060e;

  public static int video_dimen_10=0x7f07060f;

  public static int video_dimen_100=0x7f070610;

  public static int video_dimen_12=0x7f070611;

  public static int video_dimen_14=0x7f070612;

  public static int video_dimen_16=0x7f070613;

  public static int video_dimen_17=0x7f070614;

  public static int video_dimen_18=0x7f070615;

  public static int video_dimen_192=0x7f070616;

  /**
   * video_dimen_2 holds 0x7f070617, which is larger than video_dimen_192's 0x7f070616, because the
   * text "2" sorts after "192". The same effect places video_dimen_3 at 0x7f07061c after
   * video_dimen_28, and video_dimen_8 at 0x7f07062c after video_dimen_72.
   */
  public static int video_dimen_2=0x7f070617;

  public static int video_dimen_20=0x7f070618;

  public static int video_dimen_24=0x7f070619;

  public static int video_dimen_26=0x7f07061a;

  public static int video_dimen_28=0x7f07061b;

  public static int video_dimen_3=0x7f07061c;

  public static int video_dimen_32=0x7f07061d;

  public static int video_dimen_320=0x7f07061e;

  public static int video_dimen_34=0x7f07061f;

  public static int video_dimen_36=0x7f070620;

  public static int video_dimen_38=0x7f070621;

  public static int video_dimen_4=0x7f070622;

  public static int video_dimen_40=0x7f070623;

  public static int video_dimen_44=0x7f070624;

  public static int video_dimen_46=0x7f070625;

  public static int video_dimen_48=0x7f070626;

  public static int video_dimen_52=0x7f070627;

  public static int video_dimen_56=0x7f070628;

  public static int video_dimen_6=0x7f070629;

  public static int video_dimen_68=0x7f07062a;

  public static int video_dimen_72=0x7f07062b;

  public static int video_dimen_8=0x7f07062c;

  public static int video_dimen_96=0x7f07062d;

  /**
   * video_elevation_1 and video_elevation_2 are 0x7f07062e and 0x7f07062f, directly after
   * video_dimen_96. With single-digit suffixes, text order and numeric order agree here. Unlike
   * the video_dimen set, no multi-digit suffix reorders them.
   */
  public static int video_elevation_1=0x7f07062e;

  public static int video_elevation_2=0x7f07062f;

  public static int video_filtered_results_padding_left=0x7f070630;

  public static int video_filtered_results_padding_small=0x7f070631;

  public static int video_filtered_results_padding_top=0x7f070632;

  public static int video_no_cameras_margin=0x7f070633;

  public static int video_no_recording_state_no_recording_img_margin_bottom=0x7f070634;

  public static int video_no_recording_state_timestamp_padding_horizontal=0x7f070635;

  public static int video_no_recording_state_timestamp_padding_vertical=0x7f070636;

  public static int video_no_recording_state_timestamp_text_size=0x7f070637;

  public static int video_no_saved_clips_text_size=0x7f070638;

  public static int video_obj_detection_margin=0x7f070639;

  public static int video_obj_detection_padding=0x7f07063a;

  public static int video_overlay_height=0x7f07063b;

  public static int video_player_bottom_controls_container_height=0x7f07063c;

  public static int video_player_bottom_controls_container_width=0x7f07063d;

  /**
   * The landscape variant carries a _land suffix and its own key, 0x7f07063e, one past the plain
   * width at 0x7f07063d. It is a separate key that a caller must choose explicitly. Using the
   * plain width key never yields the _land key's value.
   */
  public static int video_player_bottom_controls_container_width_land=0x7f07063e;

  public static int video_player_bottom_shadow_shadow_height=0x7f07063f;

  public static int video_player_cameras_spinner_dropdown_view_corner_radius=0x7f070640;

  public static int video_player_cameras_spinner_item_view_corner_radius=0x7f070641;

  public static int video_player_close_icon_elevation=0x7f070642;

  public static int video_player_close_icon_height=0x7f070643;

  public static int video_player_close_icon_margin_medium=0x7f070644;

  public static int video_player_close_icon_width=0x7f070645;

  public static int video_player_minimise_fullscreen_icon_width=0x7f070646;

  public static int video_player_padding_big=0x7f070647;

  public static int video_player_padding_large=0x7f070648;

  public static int video_player_padding_medium=0x7f070649;

  /**
   * video_player_padding_none at 0x7f07064a sits between the medium and small paddings because "n"
   * sorts between "m" and "s". It is a key like any other here and is fetched through the same
   * lookup. The caller gets whatever size that lookup returns for it.
   */
  public static int video_player_padding_none=0x7f07064a;

  public static int video_player_padding_small=0x7f07064b;

  public static int video_player_padding_small_button=0x7f07064c;

  public static int video_player_settings_spinner_dropdown_image_width=0x7f07064d;

  public static int video_player_settings_spinner_image_width=0x7f07064e;

  public static int video_player_settings_spinner_padding=0x7f07064f;

  public static int video_player_spinner_dropdown_divider_height=0x7f070650;

  public static int video_player_spinner_dropdown_image_width=0x7f070651;

  public static int video_player_spinner_dropdown_text_height=0x7f070652;

  public static int video_player_spinner_elevation=0x7f070653;

  public static int video_player_spinner_image_width=0x7f070654;

  public static int video_player_spinner_margin_medium=0x7f070655;

  public static int video_player_spinner_padding_huge=0x7f070656;

  public static int video_player_spinner_padding_medium=0x7f070657;

  public static int video_player_spinner_padding_small=0x7f070658;

  public static int video_player_spinner_text_height=0x7f070659;

  public static int video_player_text_padding=0x7f07065a;

  /**
   * For video_player_text_size, big, medium and small take 0x7f07065b, 0x7f07065c and 0x7f07065d.
   * Here alphabetical order happens to match the size words. The ambient_padding keys show the
   * order breaking, so this agreement must not be generalised.
   */
  public static int video_player_text_size_big=0x7f07065b;

  public static int video_player_text_size_medium=0x7f07065c;

  public static int video_player_text_size_small=0x7f07065d;

  public static int video_player_today_icon_width=0x7f07065e;

  public static int video_ptt_button_height=0x7f07065f;

  public static int video_retry_button_height=0x7f070660;

  public static int video_scrubber_height=0x7f070661;

  public static int video_settings_card_corner_radius=0x7f070662;

  public static int video_settings_card_min_height=0x7f070663;

  public static int video_settings_device_item_card_height=0x7f070664;

  public static int video_settings_device_item_image_height=0x7f070665;

  public static int video_settings_device_item_image_width=0x7f070666;

  public static int video_settings_row_divider_height=0x7f070667;

  /**
   * video_settings_row_height at 0x7f070668 is directly followed by
   * video_settings_row_height_large at 0x7f070669. The row margins then run large, medium, small,
   * very_large, very_small (0x7f07066a to 0x7f07066e). In that run the very_ forms come last
   * because "v" sorts after "s".
   */
  public static int video_settings_row_height=0x7f070668;

  public static int video_settings_row_height_large=0x7f070669;

  public static int video_settings_row_margin_large=0x7f07066a;

  public static int video_settings_row_margin_medium=0x7f07066b;

  public static int video_settings_row_margin_small=0x7f07066c;

  public static int video_settings_row_margin_very_large=0x7f07066d;

  public static int video_settings_row_margin_very_small=0x7f07066e;

  public static int video_talk_button_divider_margin=0x7f07066f;

  public static int video_talk_button_elevation=0x7f070670;

  public static int video_talk_button_height_and_width=0x7f070671;

  public static int video_talk_button_padding=0x7f070672;

  /**
   * The water_meter gauge, pill glyph and pill text keys take 0x7f070673 to 0x7f070675, directly
   * after video_talk_button_padding at 0x7f070672. The weather and wellness keys continue from
   * 0x7f070676 without a break.
   */
  public static int water_meter_gauge_size=0x7f070673;

  public static int water_meter_pill_glyph_size=0x7f070674;

  public static int water_meter_pill_text_size=0x7f070675;

  public static int weather_pager_margin=0x7f070676;

  public static int weather_presentable_tile_margin=0x7f070677;

  /**
   * The wellness keys rise by one from 0x7f070678 to 0x7f070691. The activity and behavior axis
   * text sizes come as x then y pairs: activity at 0x7f07067c and 0x7f07067d, behavior at
   * 0x7f07067e and 0x7f07067f.
   */
  public static int wellness_activity_average_marker_size=0x7f070678;

  public static int wellness_activity_bar_size=0x7f070679;

  public static int wellness_activity_header_start_end_margin=0x7f07067a;

  public static int wellness_activity_legend_item_padding=0x7f07067b;

  public static int wellness_activity_x_axis_text_size=0x7f07067c;

  public static int wellness_activity_y_axis_text_size=0x7f07067d;

  public static int wellness_behavior_x_axis_text_size=0x7f07067e;

  public static int wellness_behavior_y_axis_text_size=0x7f07067f;

  public static int wellness_card_horizontal_activity_icon_margin=0x7f070680;

  public static int wellness_card_last_activity_layout_bottom_margin=0x7f070681;

  public static int wellness_card_last_activity_layout_top_margin=0x7f070682;

  public static int wellness_card_padding=0x7f070683;

  public static int wellness_chart_min_height=0x7f070684;

  public static int wellness_controls_layout_padding=0x7f070685;

  public static int wellness_daily_average_text_size=0x7f070686;

  public static int wellness_daily_average_top_bottom=0x7f070687;

  public static int wellness_daily_average_top_margin=0x7f070688;

  public static int wellness_divider_size=0x7f070689;

  public static int wellness_legend_glyph_margin=0x7f07068a;

  public static int wellness_legend_item_text_size=0x7f07068b;

  public static int wellness_navigation_arrow_padding=0x7f07068c;

  public static int wellness_navigation_buttons_layout_height=0x7f07068d;

  public static int wellness_tooltip_bottom_padding=0x7f07068e;

  public static int wellness_tooltip_marker_inverted_padding=0x7f07068f;

  public static int wellness_tooltip_marker_shift=0x7f070690;

  public static int wellness_tooltip_padding=0x7f070691;

  public static int widget_default_size=0x7f070692;

  public static int widget_min_size=0x7f070693;

  public static int widget_scene_image=0x7f070694;

  public static int widget_text_size=0x7f070695;

  public static int wifi_card_icon_size=0x7f070696;

  public static int wifi_card_margin=0x7f070697;

  public static int wifi_card_qr_size=0x7f070698;

  public static int wifi_card_share_wifi_btn_height=0x7f070699;

  public static int wifi_card_share_wifi_margin=0x7f07069a;

  /**
   * wifi_card_spacing_lg, _md and _sm are 0x7f07069b, 0x7f07069c and 0x7f07069d. Alphabetical
   * order of the short suffixes happens to match large, medium, small here. The order still comes
   * from sorting the text, not from the sizes.
   */
  public static int wifi_card_spacing_lg=0x7f07069b;

  public static int wifi_card_spacing_md=0x7f07069c;

  public static int wifi_card_spacing_sm=0x7f07069d;

  public static int wifi_provision_add_network_icon_dimensions=0x7f07069e;

  public static int wifi_provision_card_corner_radius=0x7f07069f;

  public static int wifi_provision_card_margin=0x7f0706a0;

  public static int wifi_provision_credentials_card_header_margin=0x7f0706a1;

  public static int wifi_provision_credentials_card_header_padding=0x7f0706a2;

  public static int wifi_provision_credentials_item_main_text_margin_bottom=0x7f0706a3;

  public static int wifi_provision_divider_height=0x7f0706a4;

  public static int wifi_provision_manual_wifi_network_field_height=0x7f0706a5;

  /**
   * The wifi_provision margins run huge, medium, regular, small (0x7f0706a6 to 0x7f0706a9). The
   * paddings run medium, micro, none, regular, small (0x7f0706aa to 0x7f0706ae). In both sets
   * position follows spelling, so "micro" lands between "medium" and "none" rather than at either
   * end.
   */
  public static int wifi_provision_margin_huge=0x7f0706a6;

  public static int wifi_provision_margin_medium=0x7f0706a7;

  public static int wifi_provision_margin_regular=0x7f0706a8;

  public static int wifi_provision_margin_small=0x7f0706a9;

  public static int wifi_provision_padding_medium=0x7f0706aa;

  public static int wifi_provision_padding_micro=0x7f0706ab;

  public static int wifi_provision_padding_none=0x7f0706ac;

  public static int wifi_provision_padding_regular=0x7f0706ad;

  public static int wifi_provision_padding_small=0x7f0706ae;

  public static int wifi_provision_scan_no_network_icon_dimensions=0x7f0706af;

  public static int wifi_provision_scan_progressbar_dimensions=0x7f0706b0;

  public static int wifi_provision_select_wifi_network_card_corner_radius=0x7f0706b1;

  public static int wifi_provision_select_wifi_network_item_image_dimens=0x7f0706b2;

  public static int wifi_provision_text_size_big=0x7f0706b3;

  public static int wifi_provision_text_size_regular=0x7f0706b4;

  public static int wifi_provision_title_width=0x7f0706b5;

  /**
   * wifi_provision_width_none holds 0x7f0706b6 and is fetched like every other key. Its name sets
   * only its sorted position, after wifi_provision_title_width at 0x7f0706b5.
   */
  public static int wifi_provision_width_none=0x7f0706b6;

  public static int wifi_text_size_large=0x7f0706b7;

  /**
   * wifi_text_size_small holds 0x7f0706b8, the highest value in this list, and
   * wifi_text_size_large sits one below it at 0x7f0706b7. Every field here therefore falls between
   * 0x7f070051 and 0x7f0706b8.
   */
  public static int wifi_text_size_small=0x7f0706b8;

  /**
   * The constructor is public and takes no arguments, and it only runs Object's constructor. The
   * class declares no instance fields, so a created instance holds no state of its own. The keys
   * are reached through the class name, for example R$dimen.wifi_card_margin, and need no
   * instance.
   */
  public R$dimen() {
    super();
  }

}
