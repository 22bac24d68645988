package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for drawing MJPEG frames.
 */
public final class VLBitmapUtils {

    private VLBitmapUtils() {
    }

    /**
     * Scales the frame to width x height. A frame already of that size is returned as is; an
     * empty target size gives null, so the frame is skipped.
     */
    public static Bitmap scaleBitmap(Bitmap original, int width, int height) {
        if (original == null || width <= 0 || height <= 0) {
            return null;
        }
        if (original.getWidth() == width && original.getHeight() == height) {
            return original;
        }
        return Bitmap.createScaledBitmap(original, width, height, true);
    }
}
