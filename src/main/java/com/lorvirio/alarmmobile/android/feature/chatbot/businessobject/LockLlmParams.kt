/*
 * Parameters for a lock control call; Moshi generates its adapter, and missing fields default to
 * "" and false.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockLlmParams(
    val modeParam: String = "",
    val lockIdParam: String = "",
    val includeAllDevices: Boolean = false
)
