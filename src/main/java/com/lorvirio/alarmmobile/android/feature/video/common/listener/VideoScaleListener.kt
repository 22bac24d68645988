/*
 * Applies pinch-zoom from a ScaleGestureDetector to a video view inside a container, keeps the
 * scaled view positioned, and clamps the final zoom to the range 1 to 5. It also implements
 * OnScaleChangedListener, so a double-tap snap-back can update its stored scaleFactor. At gesture
 * start it reads the view's current scale and clears pending tap state in the shared
 * VideoDoubleTapListener, so pinch fingers are not taken as taps.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener

import android.view.ScaleGestureDetector
import android.view.View

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil

class VideoScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener, OnScaleChangedListener {

    private val video: View
    private val container: View
    private val videoDoubleTapListener: VideoDoubleTapListener
    private var onScaleChangedListener: OnScaleChangedListener? = null
    var scaleFactor: Float = 1f
        private set

    override fun onScaleChanged(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
    }

    override fun onSynchronizedScaleChanged(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
    }

    constructor(
        view: View,
        container: View,
        videoDoubleTapListener: VideoDoubleTapListener
    ) : super() {
        this.video = view
        this.container = container
        this.videoDoubleTapListener = videoDoubleTapListener
    }

    constructor(
        video: View,
        container: View,
        videoDoubleTapListener: VideoDoubleTapListener,
        onScaleChangedListener: OnScaleChangedListener?
    ) : super() {
        this.video = video
        this.container = container
        this.videoDoubleTapListener = videoDoubleTapListener
        this.onScaleChangedListener = onScaleChangedListener
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Re-reads the scale from the view, since animations may have changed it since the last
        // pinch.
        scaleFactor = video.scaleX
        videoDoubleTapListener.removeSavedTapUpEvent()
        videoDoubleTapListener.removeSingleTapConfirmedRunnable()

        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Cumulative: steps of 1.2 and 1.1 from 1.0 give 1.32.
        scaleFactor *= detector.scaleFactor
        video.scaleX = scaleFactor
        video.scaleY = scaleFactor
        video.pivotX = VideoGestureUtil.getPivotX(video)
        video.pivotY = VideoGestureUtil.getPivotY(video)

        if (scaleFactor > 1) {
            // When the scaled view overflows the container, x is recomputed with zero offset.
            // Otherwise, if the view's left is 0, x uses the centering formula.
            if (VideoGestureUtil.getScaledWidth(video) > container.width) {
                video.x = VideoGestureUtil.getNewX(video, container, 0f)
            } else if (video.left == 0) {
                video.x = (VideoGestureUtil.getScaledWidth(video) - video.width) / 2 / video.scaleX
            }
            if (VideoGestureUtil.getScaledHeight(video) > container.height) {
                video.y = VideoGestureUtil.getNewY(video, container, 0f)
            } else if (video.top == 0) {
                video.y = (VideoGestureUtil.getScaledHeight(video) - video.height) / 2 / video.scaleY
            }
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val multiAnimListener = object : MultiAnimationProgressListener(2) {
            override fun onAnimationCompleted() {
                onScaleChangedListener?.onSynchronizedScaleChanged(scaleFactor)
            }
        }

        // Below 1.1 snaps to 1 (1.05 becomes 1); above 5 snaps to 5. In between, there is no
        // animation. Snapping calls onSynchronizedScaleChanged both now and again after the
        // animations end.
        if (scaleFactor < 1.1f) {
            VideoGestureUtil.startSnapBackAnimation(video, 1f, multiAnimListener)

            scaleFactor = 1f
        } else if (scaleFactor > 5f) {
            VideoGestureUtil.startSnapBackAnimation(video, 5f, multiAnimListener)
            scaleFactor = 5f
        }

        onScaleChangedListener?.apply {
            onScaleChanged(scaleFactor)
            onSynchronizedScaleChanged(scaleFactor)
        }
    }

    companion object
}
