/*
 * Maps five animation names to distinct int identifiers, the kind AnimationUtils.loadAnimation
 * takes.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$anim {
    public static int exit_to_right = 2130772002;

    public static int fade_in = 2130772003;

    public static int fade_out = 2130772004;

    public static int scale_in = 2130772032;

    public static int slide_down = 2130772034;
}
