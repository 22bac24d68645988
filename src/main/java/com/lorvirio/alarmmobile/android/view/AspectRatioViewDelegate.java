/*
 * Works out exact measure specs that keep a view at a set height-to-width ratio, 16:9 by default.
 * A view passes its incoming specs to onMeasure and uses the returned point's x and y as its width
 * and height specs. The same Point is overwritten on each call, so its values must be used before
 * the next call.
 */
package com.lorvirio.alarmmobile.android.view;

import android.graphics.Point;
import android.view.View;

public class AspectRatioViewDelegate {

    public enum ScaleType {
        CENTER_CROP,
        FIT_CENTER,
        MAX_HEIGHT_50
    }

    /**
     * Height divided by width, so 0.5625 means 9 high for every 16 wide.
     */
    private float aspectRatio;
    private final Point finalSize;

    public AspectRatioViewDelegate() {
        finalSize = new Point();
        updateAspectRatio(0.5625f);//16:9
    }

    public Point onMeasure(int widthMeasureSpec, int heightMeasureSpec, ScaleType scaleType) {

        // Measure the known flow, we need the current width
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, a width of 1080 gives 607, since 607.5 is truncated.
        int scaledHeight = (int) (width * aspectRatio);

        switch (scaleType) {
            // With a height of 1000 and a width of 1080, 607 is over 500, so the limit becomes 500
            // and FIT_CENTER then narrows the width to 888. CENTER_CROP has no case and keeps the
            // full width even when the result is taller than the space.
            case MAX_HEIGHT_50:
                if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                        && scaledHeight > height / 2) {
                    height = height / 2;
                }
                // fall through: the halved height is then fitted like FIT_CENTER
            case FIT_CENTER:
                if (scaledHeight > height && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                    // We cannot make the full flow
                    float ratio = 1f / aspectRatio;
                    width = (int) (height * ratio);
                    scaledHeight = height;
                }
                break;
        }
        // Both values are returned as EXACTLY measure specs, not as plain pixel sizes.
        finalSize.set(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY));

        return finalSize;
    }

    public void updateAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
