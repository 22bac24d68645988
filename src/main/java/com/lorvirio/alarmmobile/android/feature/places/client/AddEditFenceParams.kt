/*
 * Bundles the six values AddEditFenceClientImpl unpacks into an AddEditFenceRequest.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

data class AddEditFenceParams(
    val customerId: Int,
    val fenceId: Long,
    val fenceName: String,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val insideRadius: Int
)
