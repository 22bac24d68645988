/*
 * Lets the migration wizard's location step fetch geo-services features for a customer. Both
 * building the request and checking whether an update is relevant are delegated to
 * LocationRequestClientHelper. This client therefore queues and filters exactly what that helper
 * defines, on top of the queueing inherited from AlarmClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AppSettingsMigrationLocationServicesClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, listener), LocationRequestClient {

    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) {
        queueBaseModelRequest(LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(customerId))
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean = LocationRequestClientHelper.isUpdateRelevant(requestClassName)
}
