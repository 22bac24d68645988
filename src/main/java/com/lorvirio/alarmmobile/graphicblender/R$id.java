/*
 * Holds int identifiers for the views and menu items the blender screens look up, among them the
 * toolbar, the frame that ImageBlenderActivity fills with its fragment, the image and progress
 * views, the overlay image list and the download and share menu entries.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$id {
    public static int action_image = 2131361884;
    public static int blending_image_layout = 2131362486;
    public static int blending_image_view = 2131362487;
    public static int draggable_touch_area = 2131363491;
    public static int frame_layout = 2131363875;
    public static int hint_text_view = 2131364039;
    public static int image_image_view = 2131364150;
    public static int image_progress_bar = 2131364153;
    public static int menu_download = 2131364717;
    public static int menu_share = 2131364730;
    public static int overlay_images = 2131365161;
    public static int parent_layout = 2131365209;
    public static int toolbar = 2131366595;
}
