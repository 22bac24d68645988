/*
 * Immutable record of a string id plus unit and device numbers, serialized by a generated Moshi
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntercomDeviceListItem(
    val id: String,
    val unitId: Int,
    val deviceId: Int)
