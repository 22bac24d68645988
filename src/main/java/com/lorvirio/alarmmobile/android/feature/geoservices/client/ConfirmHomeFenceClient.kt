/*
 * Client contract for two requests: reading radius size settings, and adding or editing a fence.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ConfirmHomeFenceClient : AlarmClient {
    fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int)
    fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams)
}
