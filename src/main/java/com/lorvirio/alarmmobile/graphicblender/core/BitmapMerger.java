package com.lorvirio.alarmmobile.graphicblender.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a stamp onto a copy of a background image.
 */
public class BitmapMerger {

    /**
     * Returns a new bitmap: the background with the stamp's bitmap drawn scaled into the stamp's
     * position rect (in background pixels). The background itself is left unchanged.
     */
    public Bitmap mergeBitmaps(Bitmap background, StampBitmap stamp) {
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(stamp.getBitmap(), null, stamp.getPositionRect(), new Paint(Paint.FILTER_BITMAP_FLAG));
        return merged;
    }
}
