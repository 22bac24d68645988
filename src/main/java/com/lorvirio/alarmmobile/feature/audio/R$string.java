/*
 * Holds the integer handles the audio feature passes to string lookups such as getString to fetch
 * its text.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$string {
    /**
     * Each handle names text, not a view; Context.getString with this value returns the string for
     * the current locale.
     */
    public static int audio_accessibility_track_artist = 2131952584;
    public static int audio_all_zones = 2131952586;
    public static int audio_deselect_all = 2131952587;
    /**
     * audio_dialog_cancel is 2131952588 here and 2131362187 in R$id; setText wants this one,
     * findViewById the other.
     */
    public static int audio_dialog_cancel = 2131952588;
    public static int audio_favorite_with_zone = 2131952589;
    public static int audio_generic_error_message = 2131952590;
    public static int audio_mute = 2131952591;
    public static int audio_mute_all = 2131952592;
    public static int audio_muted = 2131952594;
    public static int audio_next = 2131952595;
    /**
     * audio_no_favorites also names a layout (2131558584); the two numbers differ, so the class
     * prefix decides which resource is fetched.
     */
    public static int audio_no_favorites = 2131952596;
    public static int audio_no_source = 2131952597;
    public static int audio_no_source_selected = 2131952598;
    public static int audio_open_app_link = 2131952599;
    public static int audio_options = 2131952600;
    /**
     * audio_options_cancel and audio_dialog_cancel are separate strings with separate handles, so
     * changing one text leaves the other as it is.
     */
    public static int audio_options_cancel = 2131952601;
    public static int audio_pause = 2131952602;
    public static int audio_pause_all = 2131952603;
    public static int audio_play = 2131952604;
    public static int audio_play_all = 2131952605;
    public static int audio_play_all_zones = 2131952606;
    public static int audio_play_multiple_zones = 2131952607;
    public static int audio_play_now = 2131952608;
    public static int audio_previous = 2131952610;
    public static int audio_provisioning_button_continue = 2131952611;
    public static int audio_provisioning_button_start = 2131952612;
    public static int audio_provisioning_button_try_again = 2131952613;
    /**
     * The three provisioning failure strings are separate handles, so showing a given failure
     * means choosing among them in calling code.
     */
    public static int audio_provisioning_fail_no_available_devices_temp = 2131952614;
    public static int audio_provisioning_fail_no_device_found_default = 2131952615;
    public static int audio_provisioning_fail_no_device_found_on_network = 2131952616;
    public static int audio_provisioning_finding_devices_prompt = 2131952617;
    public static int audio_provisioning_prompt = 2131952618;
    public static int audio_provisioning_success_troubleshooting = 2131952619;
    /**
     * audio_provisioning_success_with_zones and _without_zones are two resources; nothing here
     * picks between them, so that choice lies with the caller.
     */
    public static int audio_provisioning_success_with_zones = 2131952620;
    public static int audio_provisioning_success_without_zones = 2131952621;
    public static int audio_provisioning_zone_item_text = 2131952622;
    public static int audio_select_all = 2131952623;
    public static int audio_select_room_fragment_title = 2131952624;
    public static int audio_select_source = 2131952625;
    public static int audio_select_zone_fragment_title = 2131952627;
    public static int audio_select_zones_mute = 2131952628;
    public static int audio_select_zones_turn_off = 2131952629;
    public static int audio_select_zones_turn_on = 2131952630;
    public static int audio_settings = 2131952631;
    public static int audio_source_details_collapse = 2131952632;
    public static int audio_source_details_expand = 2131952633;
    public static int audio_source_multiple_zones = 2131952634;
    public static int audio_source_with_content_creator = 2131952635;
    public static int audio_speakers = 2131952636;
    public static int audio_stop = 2131952637;
    public static int audio_turn_off = 2131952638;
    public static int audio_unknown = 2131952640;
    public static int audio_unmute = 2131952641;
    public static int audio_unmute_all = 2131952642;
    public static int audio_volume = 2131952643;
    /**
     * Shares its name with R$id.audio_volume_percentage (2131362290); only this value, 2131952644,
     * resolves to text.
     */
    public static int audio_volume_percentage = 2131952644;
    public static int audio_warning = 2131952645;
    public static int audio_zone_action_exists_warning = 2131952646;
    public static int audio_zone_off_press_play = 2131952647;
    /**
     * menu_audio lacks the audio_ prefix but is part of this class like the rest; its value,
     * 2131954730, is what a lookup needs.
     */
    public static int menu_audio = 2131954730;
}
