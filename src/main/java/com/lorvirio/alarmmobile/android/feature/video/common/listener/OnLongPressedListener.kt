package com.lorvirio.alarmmobile.android.feature.video.common.listener

import android.view.MotionEvent
import android.view.View

/**
 * Receives the long-pressed view and the triggering motion event.
 */
interface OnLongPressedListener {
    fun onLongPressed(view: View, event: MotionEvent)
}
