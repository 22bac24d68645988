package com.lorvirio.alarmmobile.graphicblender.image.model;

import android.graphics.Bitmap;

/**
 * A helper class that gives us access to the bitmap's position in the original list and its
 * source path.
 */
public class BitmapContainer {

    private final int position;
    private final Bitmap bitmap;
    private final Bitmap thumbnailBitmap;
    private final String source;

    /**
     * For placeholders, bitmap, thumbnailBitmap and source are null. position is the URL's index
     * in the list given to the request.
     */
    public BitmapContainer(int position, Bitmap bitmap, Bitmap thumbnailBitmap, String source) {
        this.position = position;
        this.bitmap = bitmap;
        this.thumbnailBitmap = thumbnailBitmap;
        this.source = source;
    }

    public int getPosition() {
        return this.position;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public String getSource() {
        return this.source;
    }
}
