/*
 * Holds int identifiers for the blender's color theme attributes: background, hint text, list
 * view, overlay image background and toolbar overlay colors.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$attr {
    public static int blenderBackgroundColor = 2130968714;
    public static int blenderHintTextColor = 2130968715;
    public static int blenderListViewBackgroundColor = 2130968716;
    public static int blenderOverlayImageBackgroundColor = 2130968717;
    public static int blenderToolbarOverlayColor = 2130968718;
}
