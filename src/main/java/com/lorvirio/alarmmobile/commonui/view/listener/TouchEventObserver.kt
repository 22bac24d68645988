package com.lorvirio.alarmmobile.commonui.view.listener

import android.view.MotionEvent
import android.view.View

/**
 * TouchEventObserver Interface - Ability to consume touch events and notify the observer that an intercept occurred
 */
interface TouchEventObserver {
    val view: View
    /**
     * The flag tells the observer that an up event was intercepted.
     */
    fun onTouchEvent(event: MotionEvent, isActionUpAndIntercepted: Boolean)
}
