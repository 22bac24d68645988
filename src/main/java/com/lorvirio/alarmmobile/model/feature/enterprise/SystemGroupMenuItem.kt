/*
 * Menu entry mapped from the Title and MenuType keys; titleStringRes maps by its own property
 * name, and emptyObject builds a fresh blank item on each read.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupMenuItem(
		@Json(name = "Title")
		var title: String,
		@Json(name = "MenuType")
		var menuTypeValue: Int = 0,
		val titleStringRes: Int = 0
) {
		companion object {
				val emptyObject get() : SystemGroupMenuItem = SystemGroupMenuItem("", 0, 0)
		}
}
