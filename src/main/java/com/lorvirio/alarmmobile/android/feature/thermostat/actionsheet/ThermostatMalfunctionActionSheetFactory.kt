/*
 * Builds the arguments bundle for the thermostat malfunction action sheet. It stores the listener
 * tag (possibly null), the request code and the view location under fixed string keys, which the
 * side that reads the bundle must match.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class ThermostatMalfunctionActionSheetFactory(
    alarmApplication: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int,
    private val viewMetricLocation: String,
) : ActionSheetFactory<ThermostatClient>(alarmApplication) {
    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
            putString("VIEW_LOCATION", viewMetricLocation)
        }
    }
}
