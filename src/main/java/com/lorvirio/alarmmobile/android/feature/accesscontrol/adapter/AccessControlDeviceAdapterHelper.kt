/*
 * Supplies the per-button values for door cards: states, highlighted and plain backgrounds, and
 * colours. Each is a three-element array read by button position, so every array must keep the
 * same button order.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper

/**
 * Helper class providing resources and state values for access control UI elements.
 */
class AccessControlDeviceAdapterHelper : ScenesEditDeviceAdapterHelper() {

    /**
     * Paired by position with getButtonDeviceStates, so position 1 yields reader state 0 with
     * device state 2. A new array is built on each read.
     */
    val cardReaderStates: IntArray
        get() = intArrayOf(0, 0, 3)

    override fun getButtonDeviceStates(): IntArray {
        return intArrayOf(3, 2, 0)
    }

    override fun getButtonBackgroundOnResourceIds(): IntArray {
        return intArrayOf(R.drawable.background_locks_button_left_highlighted, R.drawable.background_security_button_middle_highlighted, R.drawable.background_locks_button_right_highlighted)
    }

    override fun getButtonBackgroundOffResourceIds(): IntArray {
        return intArrayOf(R.drawable.background_button_left, R.drawable.background_button_center, R.drawable.background_button_right)
    }

    override fun getButtonColors(): IntArray {
        return intArrayOf(R.color.lock_unlocked, R.color.lock_locked, R.color.reader_buzz_open)
    }
}
