/*
 * Carries two permission flags for device notification settings; a flag absent from the JSON stays
 * false through its declared default.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupBooleanToggles(

		@Json(name = "CanViewDeviceNotificationSettings")
		var canViewDeviceNotificationSettings: Boolean = false,
		@Json(name = "CanEditDeviceNotificationSettings")
		var canEditDeviceNotificationSettings: Boolean = false
)
