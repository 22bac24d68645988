/*
 * Holds the integer identifier of the device dialog header's background color.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$color {
    public static int device_dialog_header_background_color = 2131100025;
}
