/*
 * A FrameLayout that holds a video view as its first child and routes touches to injected gesture
 * handlers. Each event goes first to the double-tap listener. It then goes to the scale detector,
 * when that is enabled and more than one pointer is down, and then to the gesture detector. While
 * the child is zoomed or several fingers touch, the container stops its parent from intercepting
 * the gesture and reports the child's horizontal scale. A flag can swallow all touches, and
 * removeAllViews clears it.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;

public class VideoPlayerContainer extends FrameLayout {

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean mScaleGestureDetectorEnabled;
    private View.OnTouchListener mTouchListener;
    private VideoDoubleTapListener mDoubleTapListener;
    private boolean mDisallowTouchEvents;

    private OnScaleChangedListener mOnScaleChangedListener;

    public VideoPlayerContainer(Context context) {
        super(context);
        init();
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTag("video_player_container_tag");

        // Every event is consumed, even when no detector is set, so the container keeps receiving
        // the rest of the gesture.
        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mDisallowTouchEvents) {
                    return true;
                }

                if (mDoubleTapListener != null) {
                    mDoubleTapListener.onTouchEvent(motionEvent);
                }

                // Single-pointer events never reach the scale detector. The detector is also
                // skipped until setScaleGestureDetectorEnabled(true) is called, because the flag
                // starts false.
                if (mScaleGestureDetector != null && mScaleGestureDetectorEnabled && motionEvent.getPointerCount() > 1) {
                    mScaleGestureDetector.onTouchEvent(motionEvent);
                }

                if (mGestureDetector != null) {
                    mGestureDetector.onTouchEvent(motionEvent);
                }

                return true;
            }
        };
    }

    public void setDoubleTapListener(VideoDoubleTapListener doubleTapListener) {
        mDoubleTapListener = doubleTapListener;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
        mScaleGestureDetector = scaleGestureDetector;
    }

    /**
     * The detector must not be null. Its own double-tap callback is cleared, so double taps reach
     * only the double-tap listener that the touch listener feeds directly.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setOnScaleChangedListener(OnScaleChangedListener scaleChangedListener) {
        mOnScaleChangedListener = scaleChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (mDisallowTouchEvents) {
            return true;
        }

        View videoView = getChildAt(0);
        if (videoView != null) {

            boolean multipleFingers = motionEvent.getPointerCount() > 1;
            // Zoomed means either scale is above 1, so a single finger panning a zoomed frame also
            // keeps the parent from taking over.
            boolean frameZoomed = videoView.getScaleX() > 1.0F || videoView.getScaleY() > 1.0F;

            if (multipleFingers || frameZoomed) {
                disallowMotionEvents(motionEvent);

                if (mOnScaleChangedListener != null) {
                    // Only the X scale is reported.
                    mOnScaleChangedListener.onSynchronizedScaleChanged(videoView.getScaleX());
                }
            }
        }

        // The touch listener checks the disallow flag again and does the gesture dispatch.
        mTouchListener.onTouch(this, motionEvent);
        return true;
    }

    private void disallowMotionEvents(MotionEvent motionEvent) {
        // Masking strips the pointer index, so secondary-pointer down and up events fall to the
        // default branch and leave the parent's state unchanged. Up or cancel hands interception
        // back to the parent.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Do nothing
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Emptying the container also re-enables touch handling.
        disallowTouchEvents(false);
    }

    public void disallowTouchEvents(boolean disallowTouchEvents) {
        mDisallowTouchEvents = disallowTouchEvents;
    }

    public void setScaleGestureDetectorEnabled(boolean enabled) {
        mScaleGestureDetectorEnabled = enabled;
    }
}
