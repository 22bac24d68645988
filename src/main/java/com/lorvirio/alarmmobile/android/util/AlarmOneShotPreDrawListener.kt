package com.lorvirio.alarmmobile.android.util

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the action once, just before the view's next draw, and then removes itself. Creating it
 * registers it; it is also removed, without running, when the view is detached first.
 */
class AlarmOneShotPreDrawListener(
    private val view: View,
    private val action: () -> Unit
) : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

    init {
        viewTreeObserver.addOnPreDrawListener(this)
        view.addOnAttachStateChangeListener(this)
    }

    override fun onPreDraw(): Boolean {
        removeListener()
        action()
        return true
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeListener()
    }

    private fun removeListener() {
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        view.removeOnAttachStateChangeListener(this)
    }
}
