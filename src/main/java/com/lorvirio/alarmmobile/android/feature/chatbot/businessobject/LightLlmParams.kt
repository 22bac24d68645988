/*
 * Parameters for a light control call, read and written by Moshi, defaulting to empty strings and
 * false.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LightLlmParams(
    val modeParam: String = "",
    val brightnessModeParam: String = "",
    val brightnessParam: String = "",
    val lightIdParam: String = "",
    val includeAllDevices: Boolean = false
)
