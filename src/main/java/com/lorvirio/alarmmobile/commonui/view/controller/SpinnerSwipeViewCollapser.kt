/*
 * Collapses a spinner swipe view, with or without a back-press flag.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

interface SpinnerSwipeViewCollapser {
    fun collapseSpinnerSwipeView(forBackPress: Boolean)

    fun collapseSpinnerSwipeView()
}
