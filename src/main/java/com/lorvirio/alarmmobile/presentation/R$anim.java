/*
 * Holds integer identifiers for two animation resources, referenced by field name.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$anim {
    public static int no_animation = 2130772025;

    public static int slide_down_and_fade_out = 2130772035;
}
