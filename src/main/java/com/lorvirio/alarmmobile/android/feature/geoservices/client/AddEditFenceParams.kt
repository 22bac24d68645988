/*
 * Immutable bundle of the six values needed to add or edit one fence.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

data class AddEditFenceParams(
        val customerId: Int,
        val fenceId: Long,
        val fenceName: String,
        val centerLatitude: Double,
        val centerLongitude: Double,
        val insideRadius: Int
)
