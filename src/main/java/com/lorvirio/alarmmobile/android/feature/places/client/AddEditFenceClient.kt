/*
 * Declares the four fence web calls, covering radius settings, address geocoding, add or edit, and
 * delete, all keyed by customer id.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AddEditFenceClient : AlarmClient {

    fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int)
    fun doGetGeoCodeRequest(customerId: Int, address: String)
    fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams)
    fun doDeleteFenceRequest(customerId: Int, fenceId: Long)

}
