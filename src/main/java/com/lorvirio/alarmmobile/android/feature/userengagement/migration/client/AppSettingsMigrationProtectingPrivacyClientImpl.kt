/*
 * Sends the migration wizard's third-party analytics authorization status for a customer as a
 * queued request. The status is passed through as an integer, with no checks on its value.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AppSettingsMigrationProtectingPrivacyClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor,
                                                      listener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, listener), AppSettingsMigrationProtectingPrivacyClient {

    /**
     * Only SetThirdPartyAnalyticsAuthStatusRequest counts as relevant, matched by canonical class
     * name. Any other name, or a null name, gives false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName == SetThirdPartyAnalyticsAuthStatusRequest::class.java.canonicalName

    override fun sendThirdPartyAnalyticsAuthStatusRequest(customerId: Int, status: Int) {
        queueBaseModelRequest(SetThirdPartyAnalyticsAuthStatusRequest(customerId, status))
    }
}
