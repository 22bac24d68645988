/*
 * Holds the values for setting a care receiver's permissions: ids, three accept flags, two
 * permission flags, and a time zone name with a numeric current offset.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params

data class SetAmbientCareReceiverPermissionsRequestParams(
        val customerId: Int,
        val careReceiverId: Int,
        val dataShareAccept: Boolean,
        val gpsAccept: Boolean,
        val stepsAccept: Boolean,
        val gpsPermission: Boolean,
        val stepsPermission: Boolean,
        val timeZone: String,
        val currentOffSet: Double
)
