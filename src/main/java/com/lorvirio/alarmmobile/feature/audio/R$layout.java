/*
 * Holds the integer handles the audio feature passes to layout inflation, such as
 * LayoutInflater.inflate or setContentView, to build its screens and list rows.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$layout {
    public static int audio_casting_fragment = 2131558579;
    public static int audio_content = 2131558580;
    public static int audio_content_collapsed = 2131558581;
    public static int audio_content_expanded = 2131558582;
    /**
     * The tablet layout has its own handle, so picking it over audio_content_expanded is left to
     * the caller rather than decided by this class.
     */
    public static int audio_content_expanded_tablet = 2131558583;
    public static int audio_no_favorites = 2131558584;
    public static int audio_options_dialog = 2131558585;
    public static int audio_playback_fragment = 2131558586;
    public static int audio_polling_overlay = 2131558587;
    public static int audio_provisioning_fragment = 2131558588;
    public static int audio_provisioning_zone_item = 2131558589;
    public static int audio_row_item = 2131558590;
    public static int audio_select_zone_or_room_fragment = 2131558592;
    public static int audio_selector = 2131558593;
    public static int audio_single_zone_volume_item = 2131558594;
    public static int audio_source_favorite_item = 2131558595;
    public static int audio_source_pager_page = 2131558596;
    public static int audio_spinner_item = 2131558597;
    public static int audio_volume_selector = 2131558598;
    public static int audio_zone_checkbox_item = 2131558599;
    public static int card_audio_layout = 2131558712;
    /**
     * Same name as R$id.single_zone_volumes_container (2131365993); this handle, 2131559547, is
     * the one an inflater takes.
     */
    public static int single_zone_volumes_container = 2131559547;
}
