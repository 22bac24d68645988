/*
 * Lets the user drag the trip info bar vertically between an expanded position, with its bottom
 * flush with the parent's bottom, and a collapsed position lowered by the indicators recycler's
 * height. Touches are intercepted only when their screen Y falls inside the drag bar.
 * ViewDragHelper then moves the bar, and the nested callback clamps its top and picks a settle
 * target on release. computeScroll must keep calling continueSettling for the slide animations to
 * advance. With touch exploration on, a tap on the bar toggles the state through performClick, as
 * does an expand or collapse accessibility action, and each state change updates and announces the
 * bar's content description.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarHistoryTripDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.TripInfoContainerBinding

import kotlin.math.max
import kotlin.math.min

/**
 * Custom layout used to expand/collapse the
 * bottom sheet partially
 */
internal class DragToExpandCollapsePartiallyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var dragHelper: ViewDragHelper

    /**
     * Vertical drag range given to ViewDragHelper; while it is 0 the helper does not start a
     * vertical drag from touch slop.
     */
    private var rangeOfMovement: Int = 0

    private var viewDragState: Int = 0
    /**
     * Last top of the captured bar, compared against the midpoint on release.
     */
    private var viewDragPos: Int = 0

    /**
     * Horizontal position the bar is pinned to, taken from its start margin during a drag; it
     * stays 0 until the first horizontal clamp.
     */
    private var marginStart: Int = 0
    private var topBound: Int = 0
    private var bottomBound: Int = 0
    private var settleToExpand: Boolean = false
    /**
     * Starts true, is flipped by performClick and is set by each release.
     */
    private var isExpanded: Boolean = true

    private lateinit var tripDetailsFragmentBinding: CarHistoryTripDetailsFragmentBinding
    private lateinit var tripInfoContainerBinding: TripInfoContainerBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        tripDetailsFragmentBinding = CarHistoryTripDetailsFragmentBinding.bind(this)
        tripInfoContainerBinding = TripInfoContainerBinding.bind(tripDetailsFragmentBinding.root)
        // A sensitivity of 12 shrinks the touch slop well below the default, so small moves on the
        // bar start a drag.
        dragHelper = ViewDragHelper.create(this, 12F, ViewDragHelperCallback())

        tripDetailsFragmentBinding.barDragCollapseExpand?.run {
            isFocusable = true
            isClickable = true
            setOnClickListener {
                // Only toggles when touch exploration is enabled, so ordinary taps on the bar do
                // not expand or collapse it.
                if (isAccessibilityEnabled()) {
                    this@DragToExpandCollapsePartiallyLayout.performClick()
                }
            }
        }

        updateDragBarAccessibility()
    }

    private fun isAccessibilityEnabled(): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    private fun getTripOverviewContentDescription(isExpanded: Boolean): String {
        return if (isExpanded) {
            context.getString(R.string.car_accessibility_trip_details_expanded)
        } else {
            context.getString(R.string.car_accessibility_trip_details_collapsed)
        }
    }

    private fun updateDragBarAccessibility() {
        tripDetailsFragmentBinding.barDragCollapseExpand?.run {
            contentDescription = getTripOverviewContentDescription(isExpanded)
            announceForAccessibility(tripDetailsFragmentBinding.barDragCollapseExpand?.contentDescription)
        }
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rangeOfMovement = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun isDragBarTarget(event: MotionEvent): Boolean {
        val dragBarCoordinates = IntArray(2)
        tripDetailsFragmentBinding.barDragCollapseExpand?.getLocationOnScreen(dragBarCoordinates)

        // Index 1 is the screen Y. The range excludes the top pixel and the end, e.g. a bar at y
        // 500 with height 40 accepts rawY 501 through 539; a missing bar gives an empty range.
        val dragBarStart = dragBarCoordinates[1]
        val dragBarEnd = dragBarStart +
            (tripDetailsFragmentBinding.barDragCollapseExpand?.measuredHeight ?: 0)

        val dragBarInterval = dragBarCoordinates[1] + 1 until dragBarEnd
        return dragBarInterval.contains(event.rawY.toInt())
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isDragBarTarget(event)) {
            return dragHelper.shouldInterceptTouchEvent(event)
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // isMoving keeps feeding events to the helper once a drag or settle is under way, even
        // after the finger leaves the bar's band.
        return if (isDragBarTarget(event) || isMoving()) {
            dragHelper.processTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP && isDragBarTarget(event) && isAccessibilityEnabled()) {
                performClick()
            }
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun isMoving(): Boolean {
        return (viewDragState == ViewDragHelper.STATE_DRAGGING || viewDragState == ViewDragHelper.STATE_SETTLING)
    }

    private fun animateToState(toExpand: Boolean) {
        // Bounds are recomputed here because the clamp callback only runs during a drag.
        topBound = (parent as ViewGroup).measuredHeight - tripDetailsFragmentBinding.tripInfoBar.measuredHeight
        bottomBound = topBound + tripDetailsFragmentBinding.barContainer.viewTripIndicatorsRecycler.measuredHeight

        // State and announcement change only if a slide actually starts; if the bar already sits
        // at the target, nothing changes.
        if (dragHelper.smoothSlideViewTo(
                tripDetailsFragmentBinding.tripInfoBar,
                marginStart, if (toExpand) topBound else bottomBound
        )) {
            ViewCompat.postInvalidateOnAnimation(this@DragToExpandCollapsePartiallyLayout)
            isExpanded = toExpand
            updateDragBarAccessibility()
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        animateToState(!isExpanded)
        return true
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.addAction(
            if (isExpanded) {
                AccessibilityNodeInfo.ACTION_COLLAPSE
            } else {
                AccessibilityNodeInfo.ACTION_EXPAND
            }
        )
    }

    /**
     * Actions that match the current state, e.g. expand while already expanded, go to the
     * superclass without toggling.
     */
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_COLLAPSE && isExpanded) {
            performClick()
            return true
        }
        if (action == AccessibilityNodeInfo.ACTION_EXPAND && !isExpanded) {
            performClick()
            return true
        }
        return super.performAccessibilityAction(action, arguments)
    }

    companion object {
        // Vertical fling velocity beyond which the release direction decides the settle state
        private const val threshold: Float = 1400F
    }

    inner class ViewDragHelperCallback : ViewDragHelper.Callback() {

        override fun onViewDragStateChanged(state: Int) {
            viewDragState = state
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            viewDragPos = top
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return rangeOfMovement
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child.id == R.id.trip_info_bar
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val parent = parent as ViewGroup

            // Recomputed on each drag step from live sizes. Example: parent 1000, bar 300 and
            // recycler 120 give topBound 700 and bottomBound 820, so a requested top of 650 clamps
            // to 700 and 900 clamps to 820.
            topBound = parent.measuredHeight - child.measuredHeight
            bottomBound = topBound + tripInfoContainerBinding.viewTripIndicatorsRecycler.measuredHeight

            return min(max(top, topBound), bottomBound)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the start margin pins the bar horizontally and records the x used for
            // settling.
            marginStart = (child.layoutParams as LayoutParams).marginStart
            return marginStart
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val settlePos = topBound + tripInfoContainerBinding.viewTripIndicatorsRecycler.measuredHeight / 2
            // A downward fling faster than 1400 collapses and an upward fling faster than -1400
            // expands; otherwise the midpoint decides. With topBound 700 and recycler 120 the
            // midpoint is 760, so a slow release at top 780 collapses and one at 740 expands.
            settleToExpand = !(yvel > threshold || (yvel >= -threshold && viewDragPos > settlePos))

            if (dragHelper.settleCapturedViewAt(
                    marginStart,
                        if (settleToExpand) topBound else bottomBound
            )) {
                ViewCompat.postInvalidateOnAnimation(this@DragToExpandCollapsePartiallyLayout)
            }

            // Unlike animateToState, the state is updated even when no settle is needed.
            isExpanded = settleToExpand
            updateDragBarAccessibility()
        }
    }
}
