/*
 * Wraps one integer message resource id for a location sharing error.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model

data class LocationSharingErrorMessageModel(
    val messageResId: Int
)
