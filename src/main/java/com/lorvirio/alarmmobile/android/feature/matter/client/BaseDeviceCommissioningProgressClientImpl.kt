/*
 * Declares a client on the shared AlarmClientImpl base that adds no request methods and answers
 * false for every class name passed to isUpdateRelevant, null included.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class BaseDeviceCommissioningProgressClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), AlarmClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        return false
    }
}
