package com.lorvirio.alarmmobile.commonui.animation;

import android.util.SparseArray;

import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;

/**
 * Animation controller object with ability to register a {@link ProgressPulseAnimation} with an id
 * tied to a polling id and being able to start or stop an animation depending whether a polling of
 * that id is occuring.
 *
 */
public class PulseAnimator {

    private final PollingIdProvider mPollingIdProvider;
    /**
     * Keyed by polling id; putting under an existing id replaces the entry.
     */
    private final SparseArray<ProgressPulseAnimation> mPulseAnimations;

    public PulseAnimator(PollingIdProvider pollingIdProvider) {
        mPulseAnimations = new SparseArray<>();
        mPollingIdProvider = pollingIdProvider;
    }

    /**
     * Registers an animation with an animation id. If there is already an animation
     * of this animation id, stops the animation associated with that id first.
     *
     * @param animationId             Animation id
     * @param progressPulseAnimation  Animation to be registered
     * @param shouldFinishIndefinitely If true, finish the current pulse for the old animation if
     *                                 there was one registered.
     */
    public void registerAnimation(int animationId, ProgressPulseAnimation progressPulseAnimation,
                                  boolean shouldFinishIndefinitely) {
        ProgressPulseAnimation oldPulseAnimation = mPulseAnimations.get(animationId);
        if (oldPulseAnimation != null) {
            // The replacement is stored but not started; startAnimation or startAnimations starts
            // it.
            oldPulseAnimation.stop(shouldFinishIndefinitely);
        }
        mPulseAnimations.put(animationId, progressPulseAnimation);
    }

    /**
     * Checks to see if any of the polling is occurring. If so, start an animation associated with
     * that id. No action on any pollings that are already running or pollings that do not have an
     * associated animation.
     *
     */
    public void startAnimations() {
        // Animations that are already running are not restarted, because each pulse ignores
        // start() while animating.
        for(int id : mPollingIdProvider.getPollingIds()) {
            ProgressPulseAnimation animation = mPulseAnimations.get(id);
            if (animation != null) {
                animation.start();
            }
        }
    }

    /**
     * Start a particular animation if that polling starts up.
     */
    public void startAnimation(int animationId) {
        // Does nothing unless the provider reports polling for this id.
        if (mPollingIdProvider.isPollingForId(animationId)) {
            ProgressPulseAnimation animation = mPulseAnimations.get(animationId);
            if (animation != null) {
                animation.start();
            }
        }
    }

    /**
     * Stops all of the animations being applied.
     */
    public void stopAnimations(boolean shouldFinishAnimation) {
        // Stops every registered animation whether or not its id is polling. Entries stay
        // registered and can be started again.
        for (int i = 0; i < mPulseAnimations.size(); i++) {
            ProgressPulseAnimation pulseAnimation = mPulseAnimations.valueAt(i);
            pulseAnimation.stop(shouldFinishAnimation);
        }
    }

    /**
     * Stops a particular animation being applied
     */
    public void stopAnimation(int animationId, boolean shouldFinishAnimation) {
        ProgressPulseAnimation pulseAnimation = mPulseAnimations.get(animationId);
        if (pulseAnimation != null) {
            pulseAnimation.stop(shouldFinishAnimation);
        }
    }
}
