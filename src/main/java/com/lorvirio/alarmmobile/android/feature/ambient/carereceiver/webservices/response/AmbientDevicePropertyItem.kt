/*
 * Holds one device property reading: which property it is, its value as text, and a millisecond
 * timestamp that defaults to the current UTC time. The empty companion object gives companion
 * extensions a receiver.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

data class AmbientDevicePropertyItem(
	var property: AmbientDevicePropertyEnum = AmbientDevicePropertyEnum.Unknown,
	var value: String = "",
	var timestamp: Long = BaseDateUtils.getCurrentTimeUtc().time

) {
	companion object
}
