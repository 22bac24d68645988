/*
 * Completes family-circle onboarding in a fixed order. It saves the welcome-screen flag and the
 * onboarding timestamp, reports the onboarding status through the client when there is one, and
 * sends a permissions update through the ambient manager. Last, it drops the cached dashboard
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.usecases

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.FamilyCircleOnboardingStatusClient
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

class CompleteSetupUseCase(
    private val alarmApplication: AlarmApplication,
    private val client: FamilyCircleOnboardingStatusClient?,
    private val careReceiverInjectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()
) {

    /**
     * Both flags default to true and are passed unchanged to the permissions update.
     */
    fun run(shouldShowSOS: Boolean = true, sendContacts: Boolean = true) {
        setAmbientPreferences()

        updateOnboardingStatus()

        sendPermissionsUpdate(shouldShowSOS, sendContacts)

        // Runs last so the cached dashboard response is discarded after all the updates above have
        // been issued.
        clearDashboardCache()
    }

    private fun setAmbientPreferences() {
        careReceiverInjectorUtils.provideAmbientPreferencesAdapter(
            alarmApplication.context
        ).apply {
            shouldShowWelcomeScreen = true
            // The timestamp comes from the ambient utilities' current time, read at the moment
            // setup completes.
            saveDeviceOnboaridngTimestamp(careReceiverInjectorUtils.provideAmbientUtils().getCurrentTime())
        }
    }

    private fun updateOnboardingStatus() {
        // With a null client this step is skipped and the remaining steps still run.
        client?.apply {
            val currentId = alarmApplication.selectedCustomerId
            val currentUser = alarmApplication.getCachedResponse(
                GetFamilyCircleParticipantsResponse::class.java
            )?.currentUser

            // If there is no cached participants response or no current user, -1 is sent as the
            // care receiver id.
            setFamilyCircleOnboardingStatus(currentId, currentUser?.careReceiverId ?: -1, 2)
        }
    }

    private fun sendPermissionsUpdate(shouldShowSOS: Boolean, sendContacts: Boolean) {
        // The first and last arguments are always true here; only the SOS and contacts flags vary
        // with the caller.
        careReceiverInjectorUtils.provideAmbientManager(alarmApplication)
            .sendPermissionsUpdate(true, shouldShowSOS, sendContacts, true)
    }

    private fun clearDashboardCache() {
        alarmApplication.clearCachedResponse(GetDashboardResponse::class.java)
    }


}
