/*
 * Holds at most one ProgressPulseAnimation: each startPolling overload builds a new one for the
 * given views and starts it, overwriting the held reference without stopping an earlier animation.
 * clearPolling stops the held one and drops it.
 */
package com.lorvirio.alarmmobile.commonui.animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProgressPulseAnimationWrapper {

    private ProgressPulseAnimation mProgressPulseAnimation;

    public ProgressPulseAnimationWrapper() {
    }

    public void startPolling(ImageView progressVisual) {
        mProgressPulseAnimation = new ProgressPulseAnimation(progressVisual);
        mProgressPulseAnimation.start();
    }

    public void startPolling(ImageView imageVisual, TextView textVisual) {
        mProgressPulseAnimation = new ProgressPulseAnimation(imageVisual, textVisual);
        mProgressPulseAnimation.start();
    }

    public void startPolling(View[] progressVisuals) {
        mProgressPulseAnimation = new ProgressPulseAnimation(progressVisuals);
        mProgressPulseAnimation.start();
    }

    public void clearPolling(boolean shouldFinishAnimation) {
        if (mProgressPulseAnimation != null) {
            // True lets the current pulse end through its fade back to full alpha; false cancels
            // at once.
            mProgressPulseAnimation.stop(shouldFinishAnimation);
            // Nulling makes isPolling false and a repeated clearPolling a no-op.
            mProgressPulseAnimation = null;
        }
    }

    public boolean isPolling() {
        return mProgressPulseAnimation != null;
    }
}
