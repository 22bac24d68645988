/*
 * Caps the measure specs handed to LinearLayout before it measures. Each spec keeps its mode, but
 * its size is cut down to the bound when larger, so the children are measured against the smaller
 * size.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;

/**
 * A LinearLayout that never measures wider than bounded_width or taller than bounded_height
 * (BoundedView attributes). A bound of 0, the default, leaves that dimension unbounded.
 */
public class BoundedLinearLayout extends LinearLayout {

    private final int mBoundedWidth;
    private final int mBoundedHeight;

    public BoundedLinearLayout(Context context) {
        this(context, null);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
        mBoundedWidth = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
        mBoundedHeight = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bounds go into the specs passed to super, so LinearLayout measures and lays out its
        // children within them and not only its own size.
        super.onMeasure(bound(widthMeasureSpec, mBoundedWidth), bound(heightMeasureSpec, mBoundedHeight));
    }

    /**
     * Example: an EXACTLY spec of 800px with a bound of 600 becomes EXACTLY 600, while a 400px
     * spec or a bound of 0 is returned as it came.
     */
    private static int bound(int measureSpec, int bound) {
        if (bound > 0 && MeasureSpec.getSize(measureSpec) > bound) {
            return MeasureSpec.makeMeasureSpec(bound, MeasureSpec.getMode(measureSpec));
        }
        return measureSpec;
    }
}
