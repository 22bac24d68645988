/*
 * Carries the radius limits, fence location, address, commercial flag and unit choice from setData
 * to the custom view.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

data class HomeFenceParams(
    val minimumRadius: Double,
    val maximumRadius: Double,
    val defaultRadius: Double,
    val isCommercial: Boolean,
    val geoFenceLatitude: Double,
    val geoFenceLongitude: Double,
    val streetAddress: String?,
    val isMetric: Boolean
)
