package com.lorvirio.alarmmobile.commonui.view.listener

interface SpinnerSwipeViewOnEventListener {
    fun hideOverlay()
    fun isSpinnerDisabled(): Boolean
    /**
     * swipeHandled tells whether the swipe view already applied the selection; animate tells
     * whether the change is animated.
     */
    fun onItemSelected(position: Int, swipeHandled: Boolean, animate: Boolean)
    fun onTap()
    fun showOverlay()
}
