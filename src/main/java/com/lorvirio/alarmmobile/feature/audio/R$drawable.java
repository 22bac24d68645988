/*
 * Gives the audio feature integer handles for its drawables, which Android image lookups such as
 * setImageResource take.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$drawable {
    /**
     * Fields are plain statics, not final constants, so each use reads the value at run time
     * instead of folding the number into the calling code.
     */
    public static int audio_circle_button_background = 2131231012;
    public static int audio_circle_button_disabled = 2131231013;
    public static int audio_circle_button_normal = 2131231014;
    public static int audio_circle_button_pressed = 2131231015;
    public static int audio_default_thumb = 2131231016;
    public static int audio_gradient_background = 2131231017;
    public static int audio_provisioning = 2131231018;
    public static int audio_provisioning_fail = 2131231019;
    public static int audio_provisioning_success = 2131231020;
    public static int audio_source_thumb = 2131231021;
    public static int favorite = 2131231399;
    public static int icn_audio_next = 2131231478;
    public static int icn_audio_prev = 2131231480;
    public static int icn_speaker = 2131231935;
    public static int legrand = 2131232094;
    public static int sonos = 2131232324;
}
