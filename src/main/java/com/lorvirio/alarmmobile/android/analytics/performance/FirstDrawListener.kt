package com.lorvirio.alarmmobile.android.analytics.performance

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells an [OnFirstDrawCallback] when a view is first drawn: onDrawingStart at the first draw,
 * and onDrawingFinish once that frame has been handed on (the next turn of the main thread).
 * Each registration reports one first draw only.
 */
class FirstDrawListener private constructor(
    private val view: View,
    private val onFirstDrawCallback: OnFirstDrawCallback
) : ViewTreeObserver.OnDrawListener {

    private val handler = Handler(Looper.getMainLooper())
    private var onDrawInvoked = false

    init {
        // A view that isn't attached yet has a temporary ViewTreeObserver whose listeners are
        // merged into the window's one on attach.
        view.viewTreeObserver.addOnDrawListener(this)
    }

    override fun onDraw() {
        if (onDrawInvoked) {
            return
        }
        onDrawInvoked = true

        onFirstDrawCallback.onDrawingStart()
        handler.postAtFrontOfQueue {
            onFirstDrawCallback.onDrawingFinish()
        }
        // A draw listener can't be removed while the tree dispatches onDraw.
        handler.post {
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnDrawListener(this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun registerFirstDrawListener(view: View, onFirstDrawCallback: OnFirstDrawCallback) {
            FirstDrawListener(view, onFirstDrawCallback)
        }
    }
}
