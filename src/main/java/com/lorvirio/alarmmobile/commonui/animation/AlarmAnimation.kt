package com.lorvirio.alarmmobile.commonui.animation

/**
 * Common interface for animations in Alarmmobile
 */
interface AlarmAnimation {

    /**
     * Returns the maximum duration an animation needs to be on the device screen
     * to allow the user to realize what happened
     */
    val maxAnimationDurationOnScreen: Long
}
