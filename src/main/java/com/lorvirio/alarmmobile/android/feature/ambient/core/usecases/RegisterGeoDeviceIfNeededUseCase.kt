/*
 * Registers the phone as a geo device for the selected customer if that customer is not yet
 * self-subscribed. It fetches the geo-location settings, and when the subscription flag is false
 * it registers the phone with its description and saves the returned geo-fence password. A null
 * client or null settings ends the run without doing anything.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.usecases

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.api.AlarmApplication

class RegisterGeoDeviceIfNeededUseCase(
    private val alarmApplication: AlarmApplication,
    private val client: AmbientRegisterGeoDeviceClient?
) {

    /**
     * The injector utilities can be replaced by the caller; by default a new instance is created
     * on each run.
     */
    suspend fun run(
        careReceiverInjectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()
    ) {
        // The selected customer id is used as the care receiver id for both the settings lookup
        // and the registration.
        val careReceiverId = alarmApplication.selectedCustomerId

        client?.apply {
            doGetGeoLocationSettings(careReceiverId)?.also {
                if (!it.selfSubscribedToGeoLocation) {
                    val careReceiverUtils = careReceiverInjectorUtils.provideCareReceiverUtils()

                    val phoneDescription = careReceiverUtils.getPhoneDescription()

                    // The password from the registration response is saved through the password
                    // store as soon as registration returns.
                    doRegisterGeoDevice(careReceiverId, phoneDescription).also { response ->
                        careReceiverInjectorUtils
                            .provideAmbientGeoServicesPasswordStore()
                            .saveGeoFencePassword(
                                alarmApplication,
                                response.geoDevicePassword
                            )
                    }
                }
            }
        }
    }

}
