/*
 * A floating action button that the user can drag inside its parent and that still clicks on a
 * near-stationary tap. It is its own touch listener. ACTION_DOWN records the offset between the
 * view and the finger, ACTION_MOVE places the view at the finger plus that offset clamped to the
 * parent, and ACTION_UP clicks only if the finger moved less than the margin. A position given to
 * setupPosition is applied on the next onDraw if it fits the parent, and the first drawn position
 * is kept for resetPosition.
 */
package com.lorvirio.alarmmobile.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import kotlin.math.abs

class MovableFloatingActionButton(context: Context, attrs: AttributeSet) :
    BrandedAnimatedFloatingActionButton(context, attrs), OnTouchListener {

    /**
     * Offset from the touch point to the view's position, set on ACTION_DOWN.
     */
    private var dX = 0f
    private var dY = 0f

    private var downX = 0f
    private var downY = 0f

    private var fabMoveEventListener: FabMoveEventListener? = null

    /**
     * Becomes true on the first onDraw and stays true.
     */
    var hasBeenDrawn = false
        private set

    /**
     * A value of -1 means no pending position; setupPosition sets these and onDraw clears them
     * whether it applies or rejects them.
     */
    private var restoredX: Float = -1.0f
    private var restoredY: Float = -1.0f

    private var originalX: Float = -1.0f
    private var originalY: Float = -1.0f

    /**
     * Covers the view in its own coordinates, using the size read when onDraw first touches it.
     */
    private val gestureExclusionRect: Rect by lazy {
        Rect(
            0,
            0,
            width,
            height
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setOnTouchListener(this)
    }

    //restore position
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        hasBeenDrawn = true
        if (BaseVersionUtils.isVersionAtLeast10()) {
            // Excludes the whole button from system gestures so that edge drags reach onTouch.
            systemGestureExclusionRects = listOf(gestureExclusionRect)
        }

        // Recorded on the first draw, before any restored position is applied, so resetPosition
        // returns to the laid-out spot.
        if (originalX == -1.0f || originalY == -1.0f) {
            originalX = x
            originalY = y
        }

        if (restoredX == -1.0f) {
            return
        }

        if (restoredY == -1.0f) {
            return
        }

        val parentFrameLayout = parent as? View ?: return

        // A restored position must keep the button fully inside the parent. For example, a parent
        // width of 1080 and a button width of 168 give maxWidth 912, so a restoredX of 1000 is
        // dropped along with restoredY.
        val maxWidth = (parentFrameLayout.width - width).toFloat()
        if (restoredX !in (0f..maxWidth)) {
            this.restoredX = -1.0f
            this.restoredY = -1.0f

            return
        }

        val maxHeight = (parentFrameLayout.height - height).toFloat()
        if (restoredY !in (0f..maxHeight)) {
            this.restoredX = -1.0f
            this.restoredY = -1.0f

            return
        }

        x = restoredX
        y = restoredY

        this.restoredX = -1.0f
        this.restoredY = -1.0f
    }

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX
                downY = e.rawY

                //found deltas from FAB position to raw touch position
                dX = v.x - downX
                dY = v.y - downY
            }

            MotionEvent.ACTION_MOVE -> {
                //verify FAB and parent are ok and get max FAB movement length - parent (height/width) minus FAB size
                val parentFrameLayout = v.parent as? View ?: return false

                val maxWidth = (parentFrameLayout.width - v.width).toFloat()
                val maxHeight = (parentFrameLayout.height - v.height).toFloat()

                //move respecting parent
                val posX = (e.rawX + dX).coerceAtLeast(0f).coerceAtMost(maxWidth)
                val posY = (e.rawY + dY).coerceAtLeast(0f).coerceAtMost(maxHeight)
                // A zero-duration animation moves the view immediately.
                v.animate()
                    .x(posX)
                    .y(posY)
                    .setDuration(0)
                    .start()

                fabMoveEventListener?.onActionMove(v)
            }

            MotionEvent.ACTION_UP -> {
                val upDX = e.rawX - downX
                val upDY = e.rawY - downY

                // Both axes must move less than MAX_CLICK_ERROR_MARGIN raw pixels to count as a
                // click; a drag returns true without clicking.
                return if (Math.abs(upDX) < MAX_CLICK_ERROR_MARGIN && abs(upDY) < MAX_CLICK_ERROR_MARGIN) {
                    //same place, click
                    performClick()
                } else true
            }

            else -> return false
        }

        return true
    }

    fun setupPosition(shouldShowHvacFab: Boolean, floatingActionButtonXPosition: Float, floatingActionButtonYPosition: Float) {
        // Only stored here; the next onDraw validates and applies it.
        restoredX = floatingActionButtonXPosition
        restoredY = floatingActionButtonYPosition
        visibility = if (shouldShowHvacFab) View.VISIBLE else View.GONE
    }

    fun resetPosition() {
        x = originalX
        y = originalY
    }

    fun setupFabMoveEventListener(fabMoveEventListener: FabMoveEventListener) {
        this.fabMoveEventListener = fabMoveEventListener
    }

    companion object {
        private const val MAX_CLICK_ERROR_MARGIN = 10
    }
}
