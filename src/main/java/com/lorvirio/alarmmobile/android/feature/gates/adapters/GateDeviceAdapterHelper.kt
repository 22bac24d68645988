/*
 * Supplies the per-button tables for the gate scene cards, indexed 0 open (left), 1 close (right),
 * 2 centered open (single). The open and centered buttons share a state value and color, so either
 * one sets the same desired status.
 */
package com.lorvirio.alarmmobile.android.feature.gates.adapters

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper

class GateDeviceAdapterHelper : ScenesEditDeviceAdapterHelper() {

    /**
     * Entries 0 and 2 are equal, so choosing either open button stores the same value.
     */
    override fun getButtonDeviceStates(): IntArray {
        return intArrayOf(
                3,
                2,
                3
        )
    }

    override fun getButtonBackgroundOnResourceIds(): IntArray {
        return intArrayOf(
                R.drawable.background_locks_button_left_highlighted,
                R.drawable.background_locks_button_right_highlighted,
                R.drawable.background_gates_button_single_gray_highlighted
        )
    }

    override fun getButtonBackgroundOffResourceIds(): IntArray {
        return intArrayOf(
                R.drawable.background_button_left,
                R.drawable.background_button_right,
                R.drawable.background_button_single_gray
        )
    }

    override fun getButtonColors(): IntArray {
        return intArrayOf(R.color.lock_unlocked, R.color.lock_locked, R.color.lock_unlocked)
    }
}
