package com.lorvirio.alarmmobile.commonui.view.listener

interface SpinnerSwipeViewOnEventListener {
    fun hideOverlay()
    fun isSpinnerDisabled(): Boolean
    /**
     * Two independent flags choose which parts of the selection change animate.
     */
    fun onItemSelected(position: Int, animate: Boolean, animateQuaternary: Boolean)
    fun onTap()
    fun showOverlay()
}
