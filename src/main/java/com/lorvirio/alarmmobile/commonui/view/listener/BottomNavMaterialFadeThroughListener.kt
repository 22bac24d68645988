/*
 * Runs a supplied callback once an androidx transition ends, and ignores start, cancel, pause and
 * resume events.
 */
package com.lorvirio.alarmmobile.commonui.view.listener

import androidx.transition.Transition

class BottomNavMaterialFadeThroughListener(
    private val onTransitionEnd: Runnable
) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        // no-op
    }

    override fun onTransitionEnd(transition: Transition) {
        onTransitionEnd.run()
        // Removing itself after the callback stops a reused transition from calling it again on
        // later runs.
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
        // no-op
    }

    override fun onTransitionPause(transition: Transition) {
        // no-op
    }

    override fun onTransitionResume(transition: Transition) {
        // no-op
    }
}
