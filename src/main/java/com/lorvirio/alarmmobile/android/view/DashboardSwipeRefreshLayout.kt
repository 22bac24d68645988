/*
 * Decides, for each touch gesture, whether this swipe-refresh layout may take over touch events or
 * must leave them to a video player inside it. On the first touch it records whether the pointer
 * landed inside the player container, found by tag, and whether that container's first child is
 * scaled up. A second touch inside the player also marks the gesture as the player's. While either
 * case holds, move events are not intercepted and the recycler view receives false through
 * setShouldIntercept. Up or cancel resets every flag and calls onScrollStopped. Without
 * setDashboardRecyclerView, those recycler calls are skipped.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardRecyclerView
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout

/**
 * Need to override order in onTouchEvent for the SwipeRefreshLayout in the dashboard tile.
 * SwipeRefreshLayout would take the touch event and stop the player from receiving it.
 * This allows us to decide what we should intercept and to send to the player or recyclerview.
 */
class DashboardSwipeRefreshLayout(
    context: Context,
    attributeSet: AttributeSet?
) : AlarmSwipeRefreshLayout(context, attributeSet) {

    /**
     * Null until setDashboardRecyclerView is called; every call made through it is skipped while
     * it is null.
     */
    private var dashboardRecyclerView: DashboardRecyclerView? = null
    /**
     * These three flags describe only the current gesture and are cleared together on ACTION_UP or
     * ACTION_CANCEL.
     */
    private var isVideoPlayerZoomedIn: Boolean = false
    private var firstPointerWithinVideoPlayer: Boolean = false
    private var twoPointersWithinVideoPlayer = false

    fun setDashboardRecyclerView(dashboardRecyclerView: DashboardRecyclerView) {
        this.dashboardRecyclerView = dashboardRecyclerView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each gesture starts with true. The flag is turned to false only when the first
                // pointer lands inside a zoomed player.
                allowInterceptTouchEventToChild(true)

                // Without a FrameLayout carrying the tag, no flags change and the base class
                // decides alone.
                val playerContainer = findVideoPlayerContainer() ?: return super.onInterceptTouchEvent(ev)

                // Raw coordinates are screen-based, so they are compared directly with playerRect.
                val firstPointerX = ev.rawX.toInt()
                val firstPointerY = ev.rawY.toInt()
                val playerRect = Rect()
                ViewUtils.populateRect(playerContainer, playerRect)
                val firstPointerIsInVideoPlayer = playerRect.contains(firstPointerX, firstPointerY)
                firstPointerWithinVideoPlayer = firstPointerIsInVideoPlayer
                // Zoom is read from the container's first child, which may be null; a null child
                // counts as not zoomed.
                determineIfVideoPlayerZoomedIn(playerContainer.getChildAt(0))
                if (isFirstPointerInPlayerAndVideoZoomedIn()) {
                    allowInterceptTouchEventToChild(false)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isVideoPlayerZoomedIn = false
                twoPointersWithinVideoPlayer = false
                firstPointerWithinVideoPlayer = false
                dashboardScrollStopped()
                allowInterceptTouchEventToChild(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (twoPointersWithinVideoPlayer || isFirstPointerInPlayerAndVideoZoomedIn()) {
                    //stop sending to parent
                    return false
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only a gesture that began inside the player is checked. Requiring more than one
                // pointer guarantees that index 1 exists for getPointerCoords.
                if (firstPointerWithinVideoPlayer && ev.pointerCount > 1) {
                    //second touch, check if in video player
                    val playerContainer = findVideoPlayerContainer()
                        ?: return super.onInterceptTouchEvent(ev)

                    val swipeRefreshRect = Rect()
                    val screenLocation = ViewUtils.populateRect(this, swipeRefreshRect)
                    val playerRect = Rect()
                    ViewUtils.populateRect(playerContainer, playerRect)

                    // Rect.intersect shrinks swipeRefreshRect to the overlap and returns false
                    // when there is none; in that case the base class decides.
                    val intersect = swipeRefreshRect.intersect(playerRect)
                    if (!intersect) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    val dx = screenLocation[0]
                    val dy = screenLocation[1]

                    val pointerCoords = MotionEvent.PointerCoords()
                    ev.getPointerCoords(1, pointerCoords)//get second pointer coordinates
                    // The second pointer's coordinates are shifted by the first two entries
                    // returned for this layout before being tested against playerRect.
                    val secondPointerWithinVideoPlayer =
                        playerRect.contains(dx + pointerCoords.getAxisValue(MotionEvent.AXIS_X).toInt(), dy + pointerCoords.getAxisValue(MotionEvent.AXIS_Y).toInt())
                    twoPointersWithinVideoPlayer = secondPointerWithinVideoPlayer
                    // Returning false leaves a two-finger gesture inside the player with the
                    // children.
                    if (secondPointerWithinVideoPlayer) {
                        return false
                    }
                }
            }
            else -> {}
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * For example, scaleX 1.0 and scaleY 1.5 give true, while 1.0 on both axes gives false.
     */
    private fun determineIfVideoPlayerZoomedIn(videoTextureView: View?) {
        isVideoPlayerZoomedIn = videoTextureView?.let { textureView -> textureView.scaleX > 1f || textureView.scaleY > 1f } ?: false
    }

    private fun isFirstPointerInPlayerAndVideoZoomedIn() = firstPointerWithinVideoPlayer && isVideoPlayerZoomedIn

    private fun findVideoPlayerContainer(): FrameLayout? {
        // A view with this tag that is not a FrameLayout is treated as no player at all.
        val videoPlayerContainer = findViewWithTag<View>("video_player_container_tag")
        return if (videoPlayerContainer is FrameLayout) {
            videoPlayerContainer
        } else {
            null
        }
    }

    /**
     * Passes the flag unchanged to the recycler view's setShouldIntercept.
     */
    private fun allowInterceptTouchEventToChild(shouldBlock: Boolean) {
        dashboardRecyclerView?.setShouldIntercept(shouldBlock)
    }

    private fun dashboardScrollStopped() {
        dashboardRecyclerView?.onScrollStopped()
    }
}
