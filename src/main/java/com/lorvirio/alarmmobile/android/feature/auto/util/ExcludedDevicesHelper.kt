/*
 * Decides whether to show the excluded-devices message. The answer is true only when the cached
 * garage-door or gate list has an entry lacking Android Auto support and the preferences say the
 * message has not been shown yet. Only cached responses are read, and no request is made.
 */
package com.lorvirio.alarmmobile.android.feature.auto.util

import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

class ExcludedDevicesHelper {

    fun shouldShowExcludedDevicesMessage(alarmApplication: AlarmApplication): Boolean {
        // The && short-circuits, so the preference is read only when some device is excluded.
        return areAnyDevicesExcluded(alarmApplication) &&
                !AndroidAutoPreferencesAdapter(alarmApplication.context).hasShownExcludedDevicesMessage()
    }

    private fun areAnyDevicesExcluded(alarmApplication: AlarmApplication): Boolean {

        // A missing cached response or a null list skips that device type. The first unsupported
        // door returns true without checking gates.
        alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)?.let {
            it.garageDoorsList?.let { garageDoorsList ->
                if (garageDoorsList.isNotEmpty()) {
                    for (door in garageDoorsList) {
                        if (!door.supportsAndroidAuto) {
                            return true
                        }
                    }
                }
            }
        }

        alarmApplication.getCachedResponse(GetGatesListResponse::class.java)?.let {
            it.gatesList?.let { gatesList ->
                for (gate in gatesList) {
                    if (!gate.supportsAndroidAuto) {
                        return true
                    }
                }
            }
        }

        // Reached when both lists are absent, empty, or made up entirely of supported devices.
        return false
    }
}
