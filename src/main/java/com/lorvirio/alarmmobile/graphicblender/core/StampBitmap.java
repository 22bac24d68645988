/*
 * Pairs a bitmap with the rectangle where it is placed; the nested Builder collects both values,
 * refuses to build until both are set, and the built object keeps its own copy of the rectangle.
 */
package com.lorvirio.alarmmobile.graphicblender.core;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class StampBitmap {
    private final Bitmap bitmap;
    private final RectF positionRect;

    public StampBitmap(Bitmap bitmap, RectF positionRect) {
        this.bitmap = bitmap;
        // Copying the rectangle means later edits to the caller's RectF do not move the stored
        // position; the bitmap is kept by reference.
        this.positionRect = new RectF(positionRect);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public RectF getPositionRect() {
        return this.positionRect;
    }

    public static final class Builder {
        private Bitmap bitmap;
        private RectF positionRect;

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder positionRect(RectF positionRect) {
            this.positionRect = positionRect;
            return this;
        }

        /**
         * Throws IllegalArgumentException if either the bitmap or the rectangle is still null.
         */
        public StampBitmap build() {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                RectF rectF = this.positionRect;
                if (rectF != null) {
                    return new StampBitmap(bitmap, rectF);
                }
            }
            throw new IllegalArgumentException("Need to assign both bitmap and position rect");
        }
    }
}
