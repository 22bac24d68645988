package com.lorvirio.alarmmobile.common.actionsheet.listener

/**
 * Listener interface for handling the start of an action sheet animation.
 *
 */
interface OnActionSheetAnimationStartListener {
    /**
     * Called when an action sheet animation starts.
     *
     * This method can be used to perform any actions or behavior required at the start of the animation.
     */
    fun onActionSheetAnimationStart()
}
