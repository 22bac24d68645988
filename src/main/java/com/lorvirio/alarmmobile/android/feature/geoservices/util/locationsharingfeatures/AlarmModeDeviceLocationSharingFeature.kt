/*
 * Describes alarm-mode device location sharing as a LocationSharingFeature: it uses a fixed string
 * resource as its name, keeps a mutable opt-in flag, and opens the device location settings
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.fragment.AlarmModeDeviceLocationSettingsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AlarmModeDeviceLocationSharingFeature(
    override var optedIn: Boolean
) : LocationSharingFeature {

    override val featureName = R.string.alarm_mode_location_sharing

    /**
     * The optedInFlow argument is ignored, and each call returns a new settings fragment.
     */
    override fun buildFragmentToLaunch(optedInFlow: Boolean): AlarmFragment {
        return AlarmModeDeviceLocationSettingsFragment()
    }
}
