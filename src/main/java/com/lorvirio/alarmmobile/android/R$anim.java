/*
 * Holds one public static int per listed name, every one starting with 0x7f01 and rising down the
 * list from 0x7f010018 to 0x7f01004b. The fields are not final, so they are not constant
 * expressions, cannot be switch case labels, and any caller may overwrite them.
 */
package com.lorvirio.alarmmobile.android;

public final class R$anim {
    public static int collapse=0x7f010018;
    public static int empty=0x7f01001e;
    public static int enter_from_left=0x7f01001f;
    public static int enter_from_right=0x7f010020;
    public static int exit_to_left=0x7f010021;
    public static int move_down=0x7f010032;
    public static int move_down_fade_in=0x7f010033;
    public static int move_up=0x7f010034;
    public static int move_up_fade_out=0x7f010035;
    public static int partial_fade_in=0x7f01003a;
    public static int partial_fade_out=0x7f01003b;
    public static int rotate_thumb_clockwise=0x7f01003e;
    public static int rotate_thumb_counter_clockwise=0x7f01003f;
    public static int scale_out=0x7f010041;
    public static int slide_down_and_fade_out=0x7f010043;
    public static int slide_in_from_bottom=0x7f010044;
    public static int slide_out_from_bottom=0x7f010045;
    public static int slide_up_and_fade_in=0x7f010046;
    public static int tv_fade_in=0x7f010047;
    public static int tv_fade_out=0x7f010048;
    public static int tv_slide_in=0x7f010049;
    public static int tv_slide_out=0x7f01004a;
    public static int zoom_in=0x7f01004b;
}
