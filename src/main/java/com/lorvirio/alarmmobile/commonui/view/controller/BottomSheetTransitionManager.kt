/*
 * Pairs a bottom sheet behavior with two alternate contents, a collapsed view and an expanded
 * view, and crossfades between them as the sheet moves. The constructor sets the starting state
 * and visibility. A callback then records each state change in state and notifies the optional
 * listener. expand() and collapse() only drive the behavior, so the callback handles their results
 * the same way it handles a drag.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

import android.view.View
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetTransitionManager(
    bottomSheetContainer: View,
    private val expandedBottomSheet: View,
    private val collapsedBottomSheet: View,
    expanded: Boolean
) {
    private val bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Holds the last state reported to the callback, or the starting state. It is not read live
     * from the behavior, and only the constructor and the callback set it.
     */
    var state: Int
        private set

    var listener: Listener? = null

    init {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer)

        state = if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        // This is applied before the callback is registered, so the starting state triggers no
        // crossfade and no listener call.
        bottomSheetBehavior.state = state
        collapsedBottomSheet.visibility = when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> View.VISIBLE
            else -> View.GONE
        }
        expandedBottomSheet.visibility = when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> View.GONE
            else -> View.VISIBLE
        }

        collapsedBottomSheet.setOnClickListener { expand() }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only a drag that starts from collapsed swaps the contents early. state still
                    // holds the previous state here because it is updated at the end of the
                    // callback.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // If we are in collapsed state, fade out the collapsed view
                        // so we can fade in the expanded view
                        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                            ViewUtils.crossfadeViews(expandedBottomSheet, collapsedBottomSheet, View.GONE, 100)
                        }
                    }
                    // The fade is skipped when a drag has already swapped the contents, so the
                    // expanded view is not faded in twice.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // If the expanded view is hidden, then fade it in, so it smoothly
                        // transitions from dragging state
                        if (expandedBottomSheet.visibility == View.GONE) {
                            ViewUtils.crossfadeViews(expandedBottomSheet, collapsedBottomSheet, View.GONE, 100)
                        }
                        listener?.onExpanded()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // If our sheet is now collapsed, then fade out the expanded view
                        // and fade in the collapsed view
                        ViewUtils.crossfadeViews(collapsedBottomSheet, expandedBottomSheet, View.GONE, 100)
                        listener?.onCollapsed()
                    }
                }
                // Any other state, such as settling, only updates state and calls no listener.
                state = newState
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    fun expand() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            ViewUtils.crossfadeViews(expandedBottomSheet, collapsedBottomSheet, View.GONE, 100)
        }
    }

    /**
     * Unlike expand(), this does no crossfade itself; the COLLAPSED branch of the callback
     * performs it.
     */
    fun collapse() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    interface Listener {
        fun onExpanded()
        fun onCollapsed()
    }
}
