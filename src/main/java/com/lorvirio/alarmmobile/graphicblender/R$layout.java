/*
 * Holds int identifiers for the blender activity, fragment, menu action view and overlay list item
 * layouts; ImageBlenderActivity inflates activity_image_blender.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$layout {
    public static int activity_image_blender = 2131558463;
    public static int fragment_images_blender = 2131559008;
    public static int menu_action_view_layout = 2131559185;
    public static int overlay_image_item = 2131559352;
}
