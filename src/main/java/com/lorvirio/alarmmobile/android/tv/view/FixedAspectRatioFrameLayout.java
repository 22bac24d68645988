package com.lorvirio.alarmmobile.android.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout that we can set an aspect ratio on and it will resize itself to fit
 * to that aspect ratio.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init();
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Default ratio is 16:9 until setAspectRatio is called.
        mAspectRatioWidth = 16;
        mAspectRatioHeight = 9;
    }

    /**
     * Only the ratio is stored here; the new size takes effect on the next layout pass.
     */
    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        mAspectRatioHeight = aspectRatioHeight;
        mAspectRatioWidth = aspectRatioWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Height implied by the available width, using integer division. A width of 1920 at 16:9
        // gives 1080. A zero width ratio throws ArithmeticException.
        final int newHeight = mAspectRatioHeight * width / mAspectRatioWidth;
        // Under UNSPECIFIED the height from the spec is no real limit, so width always decides.
        if (newHeight > height && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Looks like we were too big, so we must be constrained, let the height dictate the final size
            width = mAspectRatioWidth * height / mAspectRatioHeight;
        } else {
            height = newHeight;
        }
        // Both sizes are passed as EXACTLY, so children are measured against the fitted box rather
        // than the parent's offer.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
