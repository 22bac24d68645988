/*
 * Spinner that reports when its popup opens and closes. A click marks it expanded and notifies the
 * listener. Getting window focus back while expanded marks it collapsed. setElementSelection picks
 * an item by value, but only when the adapter is a BaseSpinnerAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class StateAwareSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs) {

    interface OnSpinnerStateChangedListener {
        fun onSpinnerExpanded()
        fun onSpinnerCollapsed()
    }

    private var expanded: Boolean = false
    private var listener: OnSpinnerStateChangedListener? = null

    override fun performClick(): Boolean {
        // The expanded event is sent after the base click has run, whether or not that click
        // succeeded.
        val success = super.performClick()
        dispatchExpandedStateEvent()
        return success
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus coming back while expanded is taken as the popup closing; the expanded check stops
        // ordinary focus changes from reporting a collapse.
        if (expanded && hasWindowFocus) {
            dispatchCollapsedStateEvent()
        }
    }

    fun setStateListener(onSpinnerEventsListener: OnSpinnerStateChangedListener) {
        listener = onSpinnerEventsListener
    }

    private fun dispatchExpandedStateEvent() {
        listener?.onSpinnerExpanded()
        expanded = true
    }

    private fun dispatchCollapsedStateEvent() {
        listener?.onSpinnerCollapsed()
        expanded = false
    }

    fun setElementSelection(element: Any) {
        val adapter = getAdapter()
        if (adapter is BaseSpinnerAdapter<*>) {
            // Passing false turns off the selection animation.
            setSelection(adapter.findElement(element), false)
        }
    }

}
