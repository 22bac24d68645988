/*
 * Sends the onboarding web requests by reusing two helper clients and adding one request of its
 * own. Kotlin interface delegation forwards the geo device and onboarding-status members to those
 * helpers. By default the helpers are built from the same application, request processor and
 * listener given to this client. Relevance checks combine the geo helper's answer with one more
 * request class. The migration-settings request is queued with a listener that only logs the
 * outcome.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AmbientOnboardingClientImpl(application: AlarmApplication?,
                                  requestProcessor: IRequestProcessor,
                                  listener: AlarmClient.AlarmClientListener?,
                                  private val registerGeoDeviceClient: AmbientRegisterGeoDeviceClient = AmbientRegisterGeoDeviceClientImpl(application, requestProcessor, listener),
                                  private val requestProvider: AmbientOnboardingRequestProvider = AmbientOnboardingRequestProvider(),
                                  private val onboardingStatusClient: FamilyCircleOnboardingStatusClient = FamilyCircleOnboardingStatusClientImpl(application, requestProcessor, listener)

): AlarmClientImpl(application, requestProcessor, listener), AmbientOnboardingClient, AmbientRegisterGeoDeviceClient by registerGeoDeviceClient, FamilyCircleOnboardingStatusClient by onboardingStatusClient {
    /**
     * Returns true when the geo helper claims the class name or when the name equals the canonical
     * name of SetAmbientCareReceiverPermissionsRequest. The onboarding-status helper is not asked
     * here, and a null name never matches the direct comparison.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return registerGeoDeviceClient.isUpdateRelevant(className) ||
               className == SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName
    }

    /**
     * Nothing comes back to the caller: the request is queued and returns at once, and success,
     * failure or an outage is seen only in the log.
     */
    override fun sendMigrationSettingsRequest(userId: Int) {
        val migrateAppSettingsRequest = requestProvider.provideMigrateAppSettingsRequest( userId )
        val dummyListener = DummyMigrateAppSettingsRequestListener()
        queueBaseRequest(migrateAppSettingsRequest, dummyListener)
    }

    /**
     * A new instance is created for each call. None of its callbacks reads the response or
     * throwable; each only writes a log line.
     */
    private class DummyMigrateAppSettingsRequestListener : RequestListener<MigrateAppSettingsResponse> {
        override fun notifyHttpRequestComplete(response: MigrateAppSettingsResponse?) {
            BaseLogger.v("MigrateAppSettingsRequest complete.")
        }

        override fun notifyHttpRequestFailed(throwable: Throwable) {
            BaseLogger.w("MigrateAppSettingsRequest failed.")
        }

        override fun notifyOutageReported(outageMessage: String) {
            BaseLogger.v("MigrateAppSettingsRequest failed - off-site reported an outage: " + outageMessage)
        }
    }
}
