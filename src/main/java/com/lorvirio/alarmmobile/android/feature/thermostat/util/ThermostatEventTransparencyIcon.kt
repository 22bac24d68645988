/*
 * Maps a backend image enum value to the color resource used to tint an event transparency icon.
 * Colors come from both the app and the common UI resource sets.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

class ThermostatEventTransparencyIcon {
    fun getTint(eventTransparencyIcon: BackendImagesEnum): Int {
        return when(eventTransparencyIcon) {
            BackendImagesEnum.MODE_AWAY -> com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
            BackendImagesEnum.MODE_SLEEP -> R.color.adc_accent_purple
            BackendImagesEnum.TEMP_DECREASE -> R.color.adc_accent_navy
            else -> com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green
        }
    }

}
