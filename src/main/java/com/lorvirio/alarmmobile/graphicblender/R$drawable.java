/*
 * Holds int identifiers for the back arrow icon and the overlay image background drawables.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$drawable {
    public static int ic_arrow_back = 2131231426;
    public static int overlay_image_background = 2131232248;
}
