/*
 * Measures the frame at a 16:9 shape: the height comes from the offered width, unless a bounded
 * height is too small, in which case the width comes from that height instead. Both results are
 * then passed to the children as exact sizes.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose aspect ratio is fixed to 16:9.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int correctHeight = (width * 9 / 16);

        // Example: 1600 wide with at most 800 high gives 900, which exceeds 800, so the width
        // becomes 800*16/9 = 1422. An UNSPECIFIED height never limits the result.
        if (correctHeight > height && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = height * 16 / 9;
        } else {
            height = correctHeight;
        }

        super.onMeasure
                (
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                );
    }
}
