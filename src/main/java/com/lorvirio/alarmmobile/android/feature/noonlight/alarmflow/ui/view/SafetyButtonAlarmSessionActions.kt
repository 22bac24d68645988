package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.NoonlightButtonNavDestination

/**
 * @property clearEnterPinInput clears Enter PIN text view in view after the given delay
 * @property showEnterPinState toggles UI state to Enter Pin View
 * @property showReadyButtonState toggles UI state to Ready Button View
 * @property showActiveButtonState toggles UI state to Active Button View
 * @property stopLocationUpdates Stop listening for location updates
 * @property startLocationUpdates Start listening for location updates
 * @property goToNextFragment Navigates to the fragment of the given destination
 * @property updateEnterPinCountDownTimerView updates the count down timer dash view below center
 * SafetyButton
**/
interface SafetyButtonAlarmSessionActions {
    /**
     * delay defaults to 0, which clears the input at once.
     */
    fun clearEnterPinInput(delay: Long = 0)
    /**
     * duration is the remaining countdown in ms. This can be a resumed value below the full 10000.
     */
    fun showEnterPinState(duration: Long)
    fun showReadyButtonState()
    fun showActiveButtonState()
    fun stopLocationUpdates()
    fun startLocationUpdates()
    fun goToNextFragment(destination: NoonlightButtonNavDestination)
    /**
     * progress comes from SafetyButtonPinProgressUtils.computeProgress applied to the remaining
     * ms.
     */
    fun updateEnterPinCountDownTimerView(progress: Int)
}
