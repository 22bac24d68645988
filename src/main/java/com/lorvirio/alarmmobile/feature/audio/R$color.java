/*
 * Maps each color the audio feature uses to the integer handle that Android color lookups take.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$color {
    public static int audio_bottom_content_text = 2131099790;
    public static int audio_button_border = 2131099791;
    public static int audio_button_color_selector = 2131099792;
    public static int audio_button_default = 2131099793;
    public static int audio_button_disabled = 2131099794;
    public static int audio_button_pressed = 2131099795;
    public static int audio_menu_customer_button = 2131099796;
    public static int audio_overlay = 2131099797;
    public static int audio_row_primary = 2131099798;
    public static int audio_row_secondary = 2131099799;
    /**
     * R$id also has an audio_source_text field, 2131362275, so the class prefix picks a color or a
     * view.
     */
    public static int audio_source_text = 2131099800;
}
