/*
 * Holds a single public static int, set to 0x7f020000 when the class is initialized.
 */
package com.lorvirio.alarmmobile.android;

public final class R$animator {
    public static int animator_view_scale=0x7f020000;
}
