package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the fence rows from being touched while their list is disabled (during a primary fence change or after a
 * failed load); an enabled list gets its touches as usual.
 */
class OnFenceItemTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean = !recyclerView.isEnabled
}
