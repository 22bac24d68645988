/*
 * Models one group as exchanged in JSON under PascalCase keys; description and unit customer ids
 * have no defaults, so JSON lacking them fails to parse.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroup(

		@Json(name = "GroupId")
		var groupId: Int = -1,

		@Json(name = "GroupDescription")
		var groupDescription: String,

		@Json(name = "IsCommercial")
		var isCommercial: Boolean = false,

		@Json(name = "UnitCustomerIds")
		var unitCustomerIds: String,

		@Json(name = "ParentGroupId")
		var parentGroupId: String = ""
) {
	companion object {
		/**
		 * Placeholder with id -1 and a false commercial flag; parentGroupId keeps its declared
		 * default.
		 */
		fun getEmptyObject() = SystemGroup(-1, "", false, "")
	}
}
