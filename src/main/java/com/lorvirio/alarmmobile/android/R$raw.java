/*
 * Maps six names to rising public static int values with upper 16 bits 0x7f12; the low halves
 * 0x0000, 0x0002, 0x0004 and 0x0005 are not used.
 */
package com.lorvirio.alarmmobile.android;

public final class R$raw {
    public static int confetti=0x7f120001;
    public static int feedback_intro=0x7f120003;
    public static int keep=0x7f120006;
    public static int night_theme_google_map=0x7f120007;
    public static int no_pois_google_map=0x7f120008;
    public static int no_pois_night_theme_google_map=0x7f120009;
}
