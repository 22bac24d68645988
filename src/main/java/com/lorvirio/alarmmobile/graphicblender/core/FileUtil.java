/*
 * Builds a PNG output path inside a given folder, named from the current time's millisecond field.
 */
package com.lorvirio.alarmmobile.graphicblender.core;

import java.util.Calendar;

public class FileUtil {
    /**
     * The millisecond field runs only from 0 to 999, so folder "/out" at millisecond 42 yields
     * "/out/img_42.png".
     */
    public String buildOutputImagePath(String folder) {
        StringBuilder stringBuilder = new StringBuilder(folder).append("/img_").append(Calendar.getInstance().get(Calendar.MILLISECOND)).append(".png");
        return stringBuilder.toString();
    }
}
