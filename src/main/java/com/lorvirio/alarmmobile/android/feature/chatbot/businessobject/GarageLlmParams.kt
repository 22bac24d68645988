/*
 * Parameters for a garage door control call, read and written by Moshi, defaulting to empty
 * strings and false.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GarageLlmParams(
    val modeParam: String = "",
    val garageDoorIdParam: String = "",
    val includeAllDevices: Boolean = false
)
