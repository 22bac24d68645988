/*
 * Holds int identifiers for the overlay image's corner, width and height and the overlay list's
 * height dimensions.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$dimen {
    public static int overlay_image_corner = 2131166526;
    public static int overlay_image_height = 2131166527;
    public static int overlay_image_width = 2131166528;
    public static int overlay_list_height = 2131166529;
}
