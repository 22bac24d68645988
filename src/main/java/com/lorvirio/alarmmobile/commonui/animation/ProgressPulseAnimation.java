package com.lorvirio.alarmmobile.commonui.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

// This class allows the animation of progress of multiple views in polling situations.
public class ProgressPulseAnimation {

    /**
     * Dims a companion view while pulsing runs and brightens it back once a pulse reaches fadeEnd.
     * Durations are read from the outer flags at construction, so those flags must be set before
     * this is built.
     */
    private class SingleFadeAnimation {

        private final View target;

        private final AlphaAnimation fadeOut;
        private final AlphaAnimation fadeIn;

        public SingleFadeAnimation(View target) {
            this.target = target;
            // fillAfter keeps the view at 0.2 alpha after fadeOut ends until fadeIn runs; without
            // it the view would snap back to full alpha.
            fadeOut = new AlphaAnimation(1.0f, .2f);
            fadeIn = new AlphaAnimation(.2f, 1.0f);
            // Twice the base step: 800 ms when pulsing fast, 1500 ms otherwise.
            fadeOut.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            fadeOut.setFillAfter(true);
            fadeIn.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            fadeIn.setFillAfter(true);
        }

        public void fadeOut() {
            target.startAnimation(fadeOut);
        }

        public void fadeIn() {
            target.startAnimation(fadeIn);
        }

    }

    // Wraps a view. Contains alpha animations (start, fade out, fade in, end) and an optional
    // shrink and grow.
    private class SinglePulseAnimation {

        private final View target; // The view that the animation will be applied to

        private final AlphaAnimation fadeStart;
        private final AlphaAnimation fadeOut;
        private final AlphaAnimation fadeIn;
        private final AlphaAnimation fadeEnd;

        private final ScaleAnimation shrink;
        private final ScaleAnimation grow;

        // Simple booleans for updating the state of the animation
        private boolean animating = false; // True if still running or waiting to start
        private boolean interrupted = false; // True if an animation is actively cancelled

        // Progression of the animation. The fadeOut => fadeIn states are repeated while
        // the progress has not ended.
        //            fadeStart =>  fadeOut => fadeIn => fadeOut => fadeIn => ... => fadeEnd
        // Optional, after fadeEnd:     shrink => grow
        public SinglePulseAnimation(View target) {
            // Durations and the scale flag come from the outer fields at this moment; changing
            // those fields later does not affect this instance.
            this.target = target;
            // Initialize animations
            fadeStart = new AlphaAnimation(1.0f, .2f);
            // fadeOut starts at 0.6, where fadeIn ends, and fadeEnd starts at 0.2, where fadeStart
            // and fadeOut end, so each hand-off keeps the same alpha.
            fadeOut = new AlphaAnimation(.6f, .2f);
            fadeIn = new AlphaAnimation(.2f, .6f);
            fadeEnd = new AlphaAnimation(.2f, 1.0f);
            // Scales to 80% around the view's centre and back.
            shrink = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            grow = new ScaleAnimation(.8f, 1f, .8f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);

            animating = false;
            interrupted = false;

            // Start and end steps take twice the base step (800 ms or 1500 ms); each loop half
            // takes 400 ms or 750 ms.
            fadeStart.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            fadeOut.setDuration(mShouldPulseFast ? 400 : 750);
            fadeIn.setDuration(mShouldPulseFast ? 400 : 750);
            fadeEnd.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            // When scaling is off, these keep the default duration but are never started, because
            // both listeners below check the same flag.
            if (mShouldDoScaleAnimation) {
                shrink.setDuration(mShouldPulseFast ? 400 : 750);
                grow.setDuration(mShouldPulseFast ? 400 : 750);
            }

            // Shared by fadeStart and fadeOut. Both end at alpha 0.2, the only point where the
            // loop decides between continuing and finishing.
            Animation.AnimationListener restartListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Unused
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Check if it was actively cancelled... if so do not do anything.
                    if (!interrupted) {
                        if (animating) { // If polling should still be occurring
                            // Since we are not at the end, reverse the animation
                            target.startAnimation(fadeIn);
                        } else {
                            // The progress has ended, start the animation to return back
                            // to the normal state, do not do anything after.
                            target.startAnimation(fadeEnd);
                            // Companion views brighten here on a finish. A stop without finishing
                            // never reaches it because interrupted is set, so stop() restores them.
                            doSingleFadeIn();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Unused
                }
            };

            fadeStart.setAnimationListener(restartListener);
            fadeOut.setAnimationListener(restartListener);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Does not check animating, so after stop(true) one more fadeOut runs and its
                    // end starts fadeEnd. The loop always leaves through fadeOut or fadeStart.
                    if (!interrupted) {
                        target.startAnimation(fadeOut);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            fadeEnd.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Scale steps follow only a finish that reaches fadeEnd, and fadeEnd is never
                    // started once interrupted.
                    if (mShouldDoScaleAnimation) {
                        target.startAnimation(shrink);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            shrink.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mShouldDoScaleAnimation) {
                        target.startAnimation(grow);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // What starts everything in motion.
        public void start() {
            // A second call while running is ignored. A view that is not VISIBLE is not pulsed
            // until a later start() finds it visible.
            if (!animating && target.getVisibility() == View.VISIBLE) {
                animating = true;
                // Clears a previous cancelling stop so the listeners continue the loop again.
                interrupted = false;
                target.startAnimation(fadeStart);
            }
        }

        // If finish is false, set interrupted and cancel the animation if there is one running.
        // If finish animation is true, let it finish the animation on its terms, but once it
        // asks to be periodically restarted, let it hit its termination point, and don't restart
        // after that.
        public void stop(boolean finishAnimation) {
            // Clearing animating alone lets the loop run to its next decision at alpha 0.2 and
            // then play fadeEnd.
            animating = false;

            if (!finishAnimation) { // If we do not want to finish the animation, cancel it
                // Set before cancelling so that any end callback caused by the cancel does not
                // restart the loop.
                interrupted = true;

                // The interrupted flag in the animator guarantees it will be cancelled eventually
                if (target.getAnimation() != null) {
                    target.getAnimation().cancel();
                }
                target.clearAnimation();
            }
        }

    }

    private final ArrayList<SinglePulseAnimation> mPulseAnimations;
    private final ArrayList<SingleFadeAnimation> mFadeAnimations;

    /**
     * Both flags must be set before any SinglePulseAnimation or SingleFadeAnimation is built,
     * because their constructors read them.
     */
    private boolean mShouldPulseFast;
    private boolean mShouldDoScaleAnimation;

    // Create a ProgressPulseAnimation that pulses a single view.
    public ProgressPulseAnimation(View view) {
        // Initialize animations
        mShouldDoScaleAnimation = true;
        mPulseAnimations = new ArrayList<>();
        mFadeAnimations = new ArrayList<>();
        mPulseAnimations.add(new SinglePulseAnimation(view));
    }

    public ProgressPulseAnimation(View targetedView, View fadeView) {
        // Initialize animations
        mShouldDoScaleAnimation = true;
        mPulseAnimations = new ArrayList<>();
        mFadeAnimations = new ArrayList<>();
        mPulseAnimations.add(new SinglePulseAnimation(targetedView));
        mFadeAnimations.add(new SingleFadeAnimation(fadeView));
    }

    public ProgressPulseAnimation(View targetedView, View fadeView, boolean shouldPulseFast, boolean shouldDoScaleAnimation) {
        // Initialize animations
        mShouldPulseFast = shouldPulseFast;
        mShouldDoScaleAnimation = shouldDoScaleAnimation;
        mPulseAnimations = new ArrayList<>();
        mFadeAnimations = new ArrayList<>();
        mPulseAnimations.add(new SinglePulseAnimation(targetedView));
        mFadeAnimations.add(new SingleFadeAnimation(fadeView));
    }

    /**
     * Leaves both flags false: slow pulse, no scaling and no companion views.
     */
    public ProgressPulseAnimation(View[] targetedViews) {
        mPulseAnimations = new ArrayList<>();
        for (View targetedView : targetedViews) {
            mPulseAnimations.add(new SinglePulseAnimation(targetedView));
        }
        mFadeAnimations = new ArrayList<>();
    }

    // Start the polling animations.
    public void start() {
        for (SinglePulseAnimation pulseAnimation : mPulseAnimations) {
            pulseAnimation.start();
        }
        for (SingleFadeAnimation fadeAnimation : mFadeAnimations) {
            fadeAnimation.fadeOut();
        }
    }

    // Stop the polling animation.
    public void stop(boolean finishIndefinitely) {
        for (SinglePulseAnimation pulseAnimation : mPulseAnimations) {
            pulseAnimation.stop(finishIndefinitely);
        }
        if (!finishIndefinitely) {
            for (SingleFadeAnimation fadeAnimation : mFadeAnimations) {
                fadeAnimation.target.clearAnimation();
            }
        }
    }

    // Start the animation, and end it at the stipulated number of seconds, letting the
    // current pulse finish.
    public void startForXSeconds(float seconds) {
        start();
        // Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread. For example, 2.5 seconds posts stop(true) after 2500 ms, and fractions of a
        // millisecond are dropped.
        new Handler().postDelayed(() -> stop(true), (long) (seconds * 1000));
    }

    private void doSingleFadeIn() {
        for (SingleFadeAnimation fadeAnimation : mFadeAnimations) {
            fadeAnimation.fadeIn();
        }
    }

}
