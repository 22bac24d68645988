/*
 * Measures an image view through a ratio delegate. The constructor reads the two styled attributes
 * once, and passes a ratio to the delegate only when one is set. onMeasure then either measures as
 * a plain image view or lets the delegate rewrite both measure specs before the image view
 * measures with them.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvirio.alarmmobile.android.R;

/**
 * An image view whose height follows its width by app:aspectRatio (height to width, 9/16 unless given),
 * while app:aspectRatioEnabled is true (the default).
 */
public class AspectRatioImageViewNew extends AppCompatImageView {

    private final AspectRatioViewDelegate mAspectRatioViewDelegate = new AspectRatioViewDelegate();
    private final boolean mAspectRatioEnabled;

    public AspectRatioImageViewNew(Context context) {
        this(context, null);
    }

    public AspectRatioImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // The delegate is updated only when the attribute is present, so the 0.5625 fallback in
        // getFloat is never read; without the attribute the delegate keeps the ratio it was built
        // with.
        if (array.hasValue(R.styleable.AspectRatioImageView_aspectRatio)) {
            mAspectRatioViewDelegate.updateAspectRatio(array.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0.5625f));
        }
        // Read once and final, so the enabled state cannot change after inflation.
        mAspectRatioEnabled = array.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, true);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mAspectRatioEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The delegate returns the new width spec as x and the height spec as y, and the image
        // view still runs its own measuring with them.
        Point measureSpecs = mAspectRatioViewDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec, AspectRatioViewDelegate.ScaleType.CENTER_CROP);
        super.onMeasure(measureSpecs.x, measureSpecs.y);
    }
}
