/*
 * Swipe-to-refresh layout with branded colors that leaves horizontal drags to its children and
 * keeps its parent from taking vertical drags. The down position is stored on ACTION_DOWN, and
 * later moves are measured from it against the touch slop.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R
import kotlin.math.abs

/**
 * Custom SwipeRefreshLayout that does not intercept horizontal drags and keeps its parent from
 * intercepting vertical drags.
 *
 */
open class AlarmSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }
    private var touchSlop = 0
    private var prevX = 0f
    private var prevY = 0f

    private fun init(context: Context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        if (!isInEditMode) {
            setColorSchemeColors(AlarmBrandingManager().getAccentColor(context))
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(context, R.color.swipe_refresh_icon_background)
            )
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                prevY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Horizontal is checked first. With a slop of 24, a move from (100,200) to
                // (130,210) gives dx 30 and returns false without asking the base class. A move to
                // (110,240) gives dx 10 and dy 40, so the parent is asked not to intercept.
                if (abs(event.x - prevX) > touchSlop) {
                    // it is a horizontal move, don't intercept it
                    return false
                } else if (abs(event.y - prevY) > touchSlop) {
                    // it is a vertical move, disable  parent intercept touch
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Vertical and small moves still reach the base class for its own handling.
        return super.onInterceptTouchEvent(event)
    }
}
