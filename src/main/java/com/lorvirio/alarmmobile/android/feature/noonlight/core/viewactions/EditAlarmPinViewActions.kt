package com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions

interface EditAlarmPinViewActions {

    /**
     * Fills the pin entry with the given pin and listens for its edits.
     */
    fun showCreatePinView(pin: String)

    fun toggleActionButton(enabled: Boolean)
}
