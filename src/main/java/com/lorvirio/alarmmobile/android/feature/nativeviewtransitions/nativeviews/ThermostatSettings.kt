/*
 * Native view carrying one thermostat id, which is passed unchanged to
 * ThermostatSettingsFragment.newInstance whenever the fragment to push is requested.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatSettingsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class ThermostatSettings(private val thermostatId: Int) : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return ThermostatSettingsFragment.newInstance(thermostatId)
    }
}
