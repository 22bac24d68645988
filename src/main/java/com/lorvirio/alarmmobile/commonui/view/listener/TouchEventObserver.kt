package com.lorvirio.alarmmobile.commonui.view.listener

import android.view.MotionEvent
import android.view.View

/**
 * TouchEventObserver Interface - Ability to consume touch events and notify the observer that an intercept occurred
 */
interface TouchEventObserver {
    val view: View
    /**
     * The flag tells the observer whether the event lies inside its view's visible bounds.
     */
    fun onTouchEvent(event: MotionEvent, isInside: Boolean)
}
