/*
 * Notifies a listener of intercepted touch events; the Unit return cannot change interception.
 */
package com.lorvirio.alarmmobile.commonui.view.listener

import android.view.MotionEvent

interface OnInterceptTouchEventListener {
    fun onInterceptTouchEvent(ev: MotionEvent)
}
