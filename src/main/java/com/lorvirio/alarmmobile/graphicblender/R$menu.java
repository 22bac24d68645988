/*
 * Holds the int identifier of the blender's options menu resource.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$menu {
    public static int menu_blender = 2131689473;
}
