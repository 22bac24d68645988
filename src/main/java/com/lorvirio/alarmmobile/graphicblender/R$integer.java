/*
 * Holds the int identifier of the integer resource that gives the images adapter's row count.
 */
package com.lorvirio.alarmmobile.graphicblender;

public final class R$integer {
    public static int images_adapter_row_count = 2131427350;
}
