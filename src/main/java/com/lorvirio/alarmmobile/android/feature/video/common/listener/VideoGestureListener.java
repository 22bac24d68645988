/*
 * Turns drag and fling gestures on a zoomed video view into moves of that view inside its
 * container, keeping each move within limits, and forwards long presses. Scrolls set the position
 * directly. Flings build one or two decelerating animations, and their targets come from the same
 * clamping helpers. Both paths first drop any pending single-tap handling on the double-tap
 * listener and cancel the running fling, so only the newest fling animation is live; that
 * animation is also handed to the double-tap listener. When a fling ends, the optional position
 * listener is told.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final View mContainer;
    private final View mVideo;
    private final VideoDoubleTapListener mVideoDoubleTapListener;
    /**
     * May be null, because the three-argument constructor passes null, so every use is guarded.
     */
    private final OnPositionChangedListener mOnPositionChangedListener;

    /**
     * The most recent fling, either a single-axis animator or an AnimatorSet, kept so the next
     * scroll or fling can cancel it.
     */
    private Animator mLastFlingAnimation;

    /**
     * Builds a listener with no position-change callback.
     */
    public VideoGestureListener(View videoView,
                                View containerView,
                                VideoDoubleTapListener videoDoubleTapListener) {
        this(videoView, containerView, videoDoubleTapListener, null);
    }

    public VideoGestureListener(View videoView,
                                View containerView,
                                VideoDoubleTapListener videoDoubleTapListener,
                                OnPositionChangedListener onPositionChangedListener) {
        mVideo = videoView;
        mContainer = containerView;
        mVideoDoubleTapListener = videoDoubleTapListener;
        mOnPositionChangedListener = onPositionChangedListener;
    }

    /**
     * distanceX is the previous position minus the current one, and getNewX subtracts it. Dragging
     * the finger right gives a negative distance and moves the frame right, never past the bounds
     * computed from the container.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        removeSingleTapEvent();
        cancelFlingAnimation();

        if (isFrameScaleWithinBoundsX()) {
            // The pivot comes from the current X (half the width minus the offset from the layout
            // left), so it tracks the frame as it moves.
            mVideo.setPivotX(VideoGestureUtil.getPivotX(mVideo));
            mVideo.setX(VideoGestureUtil.getNewX(mVideo, mContainer, distanceX));
        }

        if (isFrameScaleWithinBoundsY()) {
            mVideo.setPivotY(VideoGestureUtil.getPivotY(mVideo));
            mVideo.setY(VideoGestureUtil.getNewY(mVideo, mContainer, distanceY));
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        mVideoDoubleTapListener.onLongPressed(mVideo, motionEvent);
    }

    /**
     * The target is the current position plus a tenth of the velocity. The velocity is multiplied
     * by the scale here and divided by it again inside getNewX, so the scale cancels out before
     * clamping.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        removeSingleTapEvent();
        cancelFlingAnimation();

        ObjectAnimator flingAnimationX = null;
        ObjectAnimator flingAnimationY = null;

        // Only flings faster than 1000 px/s move the frame
        if (isFrameScaleWithinBoundsX()
                && Math.abs(velocityX) > 1000.0F) {
            // Example: velocityX 2000 at scale 2 gives 400. getNewX then subtracts -400 / 2, so
            // newX = x + 200 before clamping.
            float newVelocityX = velocityX / 10.0F
                    * mVideo.getScaleX();
            float newX = VideoGestureUtil.getNewX(mVideo, mContainer, -newVelocityX);
            // Duration is 1.5 ms per pixel actually travelled, so a 200 px move lasts 300 ms and a
            // fling cut short by a bound ends sooner. A clamped distance of zero gives a
            // zero-length animation.
            float duration =
                    (Math.abs(newX - mVideo.getX())) * 1.5F;

            flingAnimationX = ObjectAnimator.ofFloat(mVideo, View.X, newX);
            flingAnimationX.setDuration((long) duration);
            flingAnimationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Recompute the pivot on every frame so it follows the moving view, as
                    // onScroll does per event.
                    mVideo.setPivotX(VideoGestureUtil.getPivotX(mVideo));
                }
            });
        }

        if (isFrameScaleWithinBoundsY()
                && Math.abs(velocityY) > 1000.0F) {
            float newVelocityY = velocityY / 10.0F
                    * mVideo.getScaleY();
            float newY = VideoGestureUtil.getNewY(mVideo, mContainer, -newVelocityY);
            float duration =
                    (Math.abs(newY - mVideo.getY())) * 1.5F;

            flingAnimationY = ObjectAnimator.ofFloat(mVideo, View.Y, newY);
            flingAnimationY.setDuration((long) duration);
            flingAnimationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mVideo.setPivotY(VideoGestureUtil.getPivotY(mVideo));
                }
            });
        }

        // When both axes move, they run together in one set with one decelerating interpolator. A
        // shared progress listener, fed by both animators, reports to the position listener
        // through onAnimationCompleted.
        if (flingAnimationX != null && flingAnimationY != null) {
            MultiAnimationProgressListener listener =
                    new MultiAnimationProgressListener(2) {
                        @Override
                        public void onAnimationCompleted() {
                            if (mOnPositionChangedListener != null) {
                                mOnPositionChangedListener.onPositionChanged();
                            }
                        }
                    };
            flingAnimationX.addListener(listener.getAnimatorListenerX());
            flingAnimationY.addListener(listener.getAnimatorListenerY());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(flingAnimationX)
                    .with(flingAnimationY);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            // The set, not the separate animators, is saved, so a later cancel stops both axes.
            saveFlingAnimation(animatorSet);
        } else if (flingAnimationX != null) {
            flingAnimationX.addListener(new MultiAnimationProgressListener(1) {
                @Override
                public void onAnimationCompleted() {
                    if (mOnPositionChangedListener != null) {
                        mOnPositionChangedListener.onPositionChanged();
                    }
                }
            }.getAnimatorListenerX());
            flingAnimationX.setInterpolator(new DecelerateInterpolator());
            flingAnimationX.start();
            saveFlingAnimation(flingAnimationX);
        } else if (flingAnimationY != null) {
            flingAnimationY.addListener(new MultiAnimationProgressListener(1) {
                @Override
                public void onAnimationCompleted() {
                    if (mOnPositionChangedListener != null) {
                        mOnPositionChangedListener.onPositionChanged();
                    }
                }
            }.getAnimatorListenerX());
            flingAnimationY.setInterpolator(new DecelerateInterpolator());
            flingAnimationY.start();
            saveFlingAnimation(flingAnimationY);
        }

        return true;
    }

    /**
     * An axis pans only while its scale is at most 5 and the scaled size exceeds the container. A
     * 1080 px frame at scale 1 in a 1080 px container gives 1080, which is not greater, so it
     * stays still; at scale 1.5 it gives 1620 and pans.
     */
    private boolean isFrameScaleWithinBoundsX() {
        return mVideo.getScaleX() <= 5.0F
                && VideoGestureUtil.getScaledWidth(mVideo) > mContainer.getWidth();
    }

    private boolean isFrameScaleWithinBoundsY() {
        return mVideo.getScaleY() <= 5.0F
                && VideoGestureUtil.getScaledHeight(mVideo) > mContainer.getHeight();
    }

    /**
     * Clears the double-tap listener's saved tap-up event and pending single-tap runnable, so a
     * touch that became a drag or fling is not later handled as a tap.
     */
    private void removeSingleTapEvent() {
        mVideoDoubleTapListener.removeSavedTapUpEvent();
        mVideoDoubleTapListener.removeSingleTapConfirmedRunnable();
    }

    /**
     * Stores the fling here for cancellation and also passes it to the double-tap listener.
     */
    private void saveFlingAnimation(Animator flingAnimation) {
        mLastFlingAnimation = flingAnimation;
        mVideoDoubleTapListener.setLastFlingAnimation(flingAnimation);
    }

    /**
     * Only a running animation is cancelled; a finished one is left alone and overwritten by the
     * next fling.
     */
    private void cancelFlingAnimation() {
        if (mLastFlingAnimation != null && mLastFlingAnimation.isRunning()) {
            mLastFlingAnimation.cancel();
        }
    }
}
