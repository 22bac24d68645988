/*
 * Animates a view open from a height of 1 pixel to the height it needs at its parent's width, then
 * hands the height back to WRAP_CONTENT on the final frame so later content changes resize it
 * normally. The duration comes from the slide-duration helper for that height and is then capped
 * by restrictDuration.
 */
package com.lorvirio.alarmmobile.android.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lorvirio.alarmmobile.commonui.animation.AlarmAnimation;
import com.lorvirio.alarmmobile.commonui.animation.util.AlarmAnimationExtensionsKt;
import com.lorvirio.alarmmobile.commonui.animation.util.AnimationUtilsKt;

public class ExpandAnimation extends Animation implements AlarmAnimation {

    private final View viewToExpand;
    private final int targetHeight;

    public ExpandAnimation(View v, float animationScale) {
        viewToExpand = v;
        // Measured at exactly the parent's measured width with unbounded height, so the parent
        // must be a View that has already been measured.
        viewToExpand.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetHeight = viewToExpand.getMeasuredHeight();

        // Collapsed before being made visible, so the view never shows at full size before the
        // first frame.
        viewToExpand.getLayoutParams().height = 1;
        viewToExpand.setVisibility(View.VISIBLE);

        setDuration(AnimationUtilsKt.getSlideAnimationDuration(targetHeight, viewToExpand, animationScale));
        restrictDuration(AlarmAnimationExtensionsKt.calculateMaxAnimationDuration(this, v));
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With a target of 200 px, an interpolated time of 0.5 gives 100 px.
        viewToExpand.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        viewToExpand.requestLayout();
    }

    @Override
    public long getMaxAnimationDurationOnScreen() {
        return 300;
    }
}
