/*
 * Computes clamped positions, pivots and scaled sizes for a scaled video view inside its
 * container, and runs the scale snap-back animation. getNewX and getNewY divide a screen-space
 * delta by the current scale. They clamp the result between bounds derived from the view's layout
 * size, layout offset and scale. The pivot helpers let callers keep the pivot in step with the
 * moved view. Every method is static and reads the views' current state, so results shift as scale
 * and position change.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.video.common.listener.MultiAnimationProgressListener;

public class VideoGestureUtil {

    /**
     * Example on X with width 1000, left 0, scale 2 and container 1000: the bounds are 250 and
     * -250. From x 0, a delta of 600 gives 0 - 300 = -300, clamped to -250.
     */
    public static float getNewX(View videoView,
                                View containerView,
                                float delta) {
        float newX = videoView.getX() - (delta / videoView.getScaleX());

        float rightBound = getRightBound(videoView, containerView);
        float leftBound = getLeftBound(videoView);

        // The lower bound is tested first, so if the bounds ever cross, it takes precedence over
        // the upper one.
        if (newX < rightBound) {
            return rightBound;
        } else if (newX > leftBound) {
            return leftBound;
        } else {
            return newX;
        }
    }

    public static float getNewY(View videoView,
                                View containerView,
                                float delta) {
        float newY = videoView.getY() - (delta / videoView.getScaleY());

        float bottomBound = getBottomBound(videoView, containerView);
        float topBound = getTopBound(videoView);

        if (newY < bottomBound) {
            return bottomBound;
        } else if (newY > topBound) {
            return topBound;
        } else {
            return newY;
        }
    }

    /**
     * Animates both scales to toValue. At exactly 1.0 it also returns X and Y to the layout left
     * and top. The optional listener goes on the position animators in that case and on the scale
     * animators otherwise, so it always follows an X and Y pair.
     */
    public static void startSnapBackAnimation(final View videoView,
                                              float toValue,
                                              MultiAnimationProgressListener onScaleEndAnimationEndListener) {
        Animator animatorScaleX = ObjectAnimator.ofFloat(videoView, View.SCALE_X, toValue);
        Animator animatorScaleY = ObjectAnimator.ofFloat(videoView, View.SCALE_Y, toValue);

        AnimatorSet animatorSet = new AnimatorSet();

        // If scale is returned to default, animate the x and y coordinate back to start
        if (toValue == 1.0F) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(videoView, View.X, videoView.getLeft());
            animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    videoView.setPivotX(VideoGestureUtil.getPivotX(videoView));
                }
            });

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(videoView, View.Y, videoView.getTop());
            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    videoView.setPivotY(VideoGestureUtil.getPivotY(videoView));
                }
            });

            if (onScaleEndAnimationEndListener != null) {
                animatorX.addListener(onScaleEndAnimationEndListener.getAnimatorListenerX());
                animatorY.addListener(onScaleEndAnimationEndListener.getAnimatorListenerY());
            }

            animatorSet.play(animatorScaleX)
                    .with(animatorScaleY)
                    .with(animatorX)
                    .with(animatorY);
        } else {
            if (onScaleEndAnimationEndListener != null) {
                animatorScaleX.addListener(onScaleEndAnimationEndListener.getAnimatorListenerX());
                animatorScaleY.addListener(onScaleEndAnimationEndListener.getAnimatorListenerY());
            }

            animatorSet.play(animatorScaleX).with(animatorScaleY);
        }

        animatorSet.start();
    }

    /**
     * Half the width minus the frame's offset from its layout left; with x equal to left this is
     * the centre. Width / 2 is integer division, so an odd width of 1081 gives 540.
     */
    public static float getPivotX(View videoView) {
        return (videoView.getWidth() / 2) - videoView.getX() + videoView.getLeft();
    }

    public static float getPivotY(View videoView) {
        return (videoView.getHeight() / 2) - videoView.getY() + videoView.getTop();
    }

    public static float getScaledWidth(View videoView) {
        return videoView.getWidth() * videoView.getScaleX();
    }

    public static float getScaledHeight(View videoView) {
        return videoView.getHeight() * videoView.getScaleY();
    }

    /**
     * Simplifies to focalPointX * (scale - 1) / scale. Width 1000, left 0 and scale 2 give 500 * 1
     * / 2 = 250, and scale 1 gives 0.
     */
    private static float getLeftBound(View videoView) {
        float focalPointX = (videoView.getWidth() / 2) + videoView.getLeft();
        float scalePercent = focalPointX / getScaledWidth(videoView);
        return videoView.getWidth() * scalePercent * (videoView.getScaleX() - 1);
    }

    /**
     * Left bound minus the overflow of the scaled width past the container, divided by the scale.
     * In the example above, 250 - (2000 - 1000) / 2 = -250.
     */
    private static float getRightBound(View videoView,
                                       View containerView) {
        float scalePercent = (getScaledWidth(videoView)
                - containerView.getWidth())
                / videoView.getScaleX();
        return getLeftBound(videoView) - scalePercent;
    }

    /**
     * Same formula as getLeftBound on the vertical axis, using height and layout top.
     */
    private static float getTopBound(View videoView) {
        float focalPointY = (videoView.getHeight() / 2) + videoView.getTop();
        float scalePercent = focalPointY / getScaledHeight(videoView);
        return videoView.getHeight() * scalePercent * (videoView.getScaleY() - 1);
    }

    private static float getBottomBound(View videoView,
                                        View containerView) {
        float scalePercent = (getScaledHeight(videoView)
                - containerView.getHeight())
                / videoView.getScaleY();
        return getTopBound(videoView) - scalePercent;
    }
}
