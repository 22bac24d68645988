package com.lorvirio.alarmmobile.android.activity

import android.view.ViewTreeObserver

import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import com.lorvirio.alarmmobile.util.Behavior

/**
 * This class runs a behavior once the spinner swipe view has been laid out
 * onto the screen so that it can be manipulated accordingly, then removes itself.
 */
class SpinnerSwipeViewGlobalLayoutListener(
    private val behavior: Behavior<SpinnerSwipeView>,
    private val spinnerSwipeView: SpinnerSwipeView,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The behavior runs on the first layout pass only; removing the listener keeps later layouts
     * from repeating it.
     */
    override fun onGlobalLayout() {
        behavior.performBehavior(spinnerSwipeView)

        spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
