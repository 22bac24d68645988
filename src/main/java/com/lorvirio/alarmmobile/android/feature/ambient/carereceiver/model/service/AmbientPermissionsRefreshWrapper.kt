/*
 * Triggers an AmbientManager permission refresh for the stored care receiver and the selected
 * customer, and does nothing unless both IDs are present.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.api.AlarmApplication

class AmbientPermissionsRefreshWrapper{
    fun refreshPermissions(alarmApplication: AlarmApplication){
        val sessionInfoAdapter = alarmApplication.sessionInfoAdapter as SessionInfoPreferencesAdapter
        // -1 marks a value that is not present
        val careReceiverId = sessionInfoAdapter.getInt("SESSION_INFO_CARE_RECEIVER_ID", -1)
        val customerId = alarmApplication.selectedCustomerId

        // If either ID is still -1, for example before a care receiver is stored, no refresh
        // request is made.
        if (careReceiverId != -1 && customerId != -1) {
            AmbientManager.getInstance(alarmApplication).refreshPermissions(customerId, careReceiverId)
        }
    }
}
