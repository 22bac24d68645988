/*
 * Lists the view identifiers the audio screens use to find views inside their inflated layouts,
 * for example with findViewById. Values rise in step with the alphabetical order of the fields and
 * no two fields share a value, so each name picks out exactly one id. Several names also appear in
 * R$color, R$layout or R$string with other numbers, so the class prefix decides which resource a
 * call gets.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$id {
    /**
     * Each value is what findViewById expects; a field of the same name in another R$ class holds
     * another number and is not interchangeable with it.
     */
    public static int audio_all_zones_volume = 2131362177;
    /**
     * The collapsed and expanded sheet ids are separate numbers, so a lookup by one never returns
     * the view tagged with the other.
     */
    public static int audio_bottom_sheet_collapsed = 2131362178;
    public static int audio_bottom_sheet_container = 2131362179;
    public static int audio_bottom_sheet_expanded = 2131362180;
    public static int audio_change_source_button = 2131362181;
    public static int audio_content_container = 2131362182;
    public static int audio_content_creator_text = 2131362183;
    public static int audio_controllers_spinner = 2131362184;
    public static int audio_deselect_all_button = 2131362185;
    public static int audio_dialog_app_glyph = 2131362186;
    /**
     * audio_dialog_cancel is 2131362187 here but 2131952588 in R$string; the view id and the label
     * text are reached through different classes.
     */
    public static int audio_dialog_cancel = 2131362187;
    public static int audio_dialog_glyph = 2131362188;
    public static int audio_dialog_open_app = 2131362189;
    public static int audio_dialog_open_app_text = 2131362190;
    public static int audio_dialog_play_all = 2131362191;
    public static int audio_dialog_play_multiple = 2131362192;
    public static int audio_dialog_play_now = 2131362193;
    public static int audio_dialog_primary_text = 2131362194;
    public static int audio_dialog_secondary_text = 2131362195;
    public static int audio_error_message = 2131362196;
    public static int audio_favorites_text = 2131362197;
    public static int audio_footer = 2131362198;
    public static int audio_footer_buttons = 2131362199;
    public static int audio_inactivity_tracking_container = 2131362200;
    public static int audio_item_arrow = 2131362201;
    public static int audio_item_container = 2131362202;
    public static int audio_item_glyph = 2131362203;
    public static int audio_item_more_button = 2131362204;
    public static int audio_item_mute_glyph = 2131362205;
    public static int audio_item_play_bars = 2131362206;
    public static int audio_item_primary_text = 2131362207;
    public static int audio_item_secondary_text = 2131362208;
    public static int audio_item_tertiary_text = 2131362209;
    /**
     * audio_item_text and audio_item_text_container are distinct ids, so finding the container
     * does not yield the view tagged audio_item_text.
     */
    public static int audio_item_text = 2131362210;
    public static int audio_item_text_container = 2131362211;
    public static int audio_main_content = 2131362212;
    public static int audio_mute_all_button = 2131362213;
    public static int audio_mute_button_container = 2131362214;
    public static int audio_mute_button_glyph = 2131362215;
    public static int audio_next_button = 2131362217;
    public static int audio_next_button_glyph = 2131362218;
    public static int audio_no_favorites_container = 2131362219;
    public static int audio_no_source_text = 2131362220;
    public static int audio_pager_icons_layout = 2131362221;
    public static int audio_pause_all_button = 2131362222;
    public static int audio_play_bars_view = 2131362223;
    public static int audio_play_button = 2131362224;
    /**
     * The _collapsed variants carry their own numbers, so updating audio_play_button through its
     * id leaves audio_play_button_collapsed untouched unless it is looked up as well.
     */
    public static int audio_play_button_collapsed = 2131362225;
    public static int audio_play_button_glyph = 2131362226;
    public static int audio_play_button_glyph_collapsed = 2131362227;
    public static int audio_play_pause_button_container = 2131362228;
    public static int audio_play_pause_button_glyph = 2131362229;
    public static int audio_play_status_mute_glyph = 2131362230;
    public static int audio_polling_buttons_overlay = 2131362231;
    /**
     * R$layout.audio_polling_overlay (2131558587) shares this name; the layout handle is for
     * inflation, while this id, 2131362232, is the one a view lookup accepts.
     */
    public static int audio_polling_overlay = 2131362232;
    public static int audio_polling_overlay_collapsed = 2131362233;
    public static int audio_polling_overlay_expanded = 2131362234;
    public static int audio_polling_progress_bar = 2131362235;
    public static int audio_prev_button = 2131362236;
    public static int audio_prev_button_glyph = 2131362237;
    public static int audio_progress_bar = 2131362238;
    public static int audio_provisioning_button = 2131362239;
    public static int audio_provisioning_dropdown_spinner = 2131362240;
    public static int audio_provisioning_image = 2131362241;
    public static int audio_provisioning_main_progress_bar = 2131362242;
    public static int audio_provisioning_progress_bar = 2131362243;
    public static int audio_provisioning_prompt_text = 2131362244;
    public static int audio_provisioning_spinner_container = 2131362245;
    public static int audio_provisioning_zones_list = 2131362246;
    public static int audio_secondary_button_container = 2131362247;
    public static int audio_select_all_button = 2131362248;
    /**
     * R$layout.audio_selector is 2131558593 while this id is 2131362254; mixing them up passes a
     * layout handle to a view lookup.
     */
    public static int audio_selector = 2131362254;
    public static int audio_single_zone_volumes_recycler_view = 2131362255;
    public static int audio_source_container = 2131362256;
    public static int audio_source_content_creator = 2131362257;
    /**
     * audio_source_content_creator and audio_source_favorite_content_creator are separate ids, so
     * a lookup by one never returns the other.
     */
    public static int audio_source_favorite_content_creator = 2131362258;
    public static int audio_source_favorite_glyph = 2131362259;
    public static int audio_source_favorite_more_button = 2131362260;
    public static int audio_source_favorite_name = 2131362261;
    public static int audio_source_favorite_play_bars = 2131362262;
    public static int audio_source_favorite_radio_button = 2131362263;
    public static int audio_source_glyph = 2131362264;
    public static int audio_source_image = 2131362265;
    public static int audio_source_image_collapsed = 2131362266;
    public static int audio_source_metadata_container = 2131362267;
    public static int audio_source_name = 2131362268;
    public static int audio_source_name_collapsed = 2131362269;
    public static int audio_source_options_button = 2131362270;
    public static int audio_source_options_button_glyph = 2131362271;
    public static int audio_source_play_bars = 2131362273;
    public static int audio_source_play_bars_container = 2131362274;
    /**
     * Same name as R$color.audio_source_text (2131099800); this one, 2131362275, identifies a
     * view, not a color.
     */
    public static int audio_source_text = 2131362275;
    /**
     * The three text-line ids are consecutive numbers, but each is looked up on its own; nothing
     * in this class groups them.
     */
    public static int audio_source_text_line_1 = 2131362276;
    public static int audio_source_text_line_2 = 2131362277;
    public static int audio_source_text_line_3 = 2131362278;
    public static int audio_sources_recycler_view = 2131362280;
    public static int audio_sources_view_pager = 2131362281;
    public static int audio_sources_view_pager_container = 2131362282;
    public static int audio_speaker_button = 2131362283;
    public static int audio_swipe_refresh_layout = 2131362284;
    public static int audio_text_container = 2131362285;
    public static int audio_volume_button_container = 2131362286;
    public static int audio_volume_button_glyph = 2131362287;
    public static int audio_volume_container = 2131362288;
    public static int audio_volume_divider = 2131362289;
    /**
     * R$string.audio_volume_percentage (2131952644) is the text resource of the same name; this
     * id, 2131362290, is only for view lookup.
     */
    public static int audio_volume_percentage = 2131362290;
    public static int audio_volume_seekbar = 2131362291;
    /**
     * Shares its name with R$layout.audio_volume_selector (2131558598); the numbers differ, so the
     * class prefix decides which resource a call receives.
     */
    public static int audio_volume_selector = 2131362292;
    public static int audio_volume_text = 2131362293;
    public static int audio_volume_view = 2131362294;
    public static int audio_zone_checkbox = 2131362295;
    public static int audio_zone_checkbox_container = 2131362296;
    public static int audio_zone_device_glyph = 2131362297;
    public static int audio_zone_name = 2131362298;
    public static int audio_zone_status_glyph = 2131362300;
    public static int audio_zone_warning_glyph = 2131362301;
    public static int audio_zones_playing_source_count = 2131362302;
    public static int audio_zones_recycler_view = 2131362303;
    /**
     * Fields without the audio_ prefix still belong to this class and follow the same
     * distinct-value rule.
     */
    public static int card_divider = 2131362759;
    public static int divider = 2131363431;
    /**
     * R$layout.single_zone_volumes_container holds 2131559547 while this id holds 2131365993; the
     * layout field goes to an inflater and this one to a view lookup.
     */
    public static int single_zone_volumes_container = 2131365993;
    public static int titles_container = 2131366583;
    public static int track_and_artist_layout = 2131366617;
}
