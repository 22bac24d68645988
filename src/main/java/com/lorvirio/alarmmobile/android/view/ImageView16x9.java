/*
 * Image view whose measure specs are first rewritten by AspectRatioViewDelegate, using fit-center
 * scaling, and then passed to the normal measurement.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageView16x9 extends AppCompatImageView {

    private AspectRatioViewDelegate mAspectRatioViewDelegate;

    public ImageView16x9(Context context) {
        super(context);
        init();
    }

    public ImageView16x9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAspectRatioViewDelegate = new AspectRatioViewDelegate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The returned point carries the replacement width spec in x and height spec in y.
        Point point = mAspectRatioViewDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec, AspectRatioViewDelegate.ScaleType.FIT_CENTER);
        super.onMeasure(point.x, point.y);
    }
}
