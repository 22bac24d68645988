/*
 * Describes one intercom contact, and Moshi builds its JSON adapter from the annotation. Every
 * field has a default, so a missing key gives an empty string, -1 or false instead of an error.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntercomContactListItem(
    val id: String = "",
    val loginId: Int = -1,
    val directoryListId: Int = -1,
    val unitId: Int = -1,
    val firstName: String = "",
    val lastName: String = "",
    val unitName: String = "",
    val isActive: Boolean = false,
    val isFavorite: Boolean = false
)
