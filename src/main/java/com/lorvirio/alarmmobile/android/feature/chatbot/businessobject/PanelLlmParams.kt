package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

/**
 * Panel-specific parameters for AI chat
 */
@JsonClass(generateAdapter = true)
data class PanelLlmParams(
    val requestTypeParam: String = "",
    val panelModeParam: String = "",
    val panelIdParam: String = "",
    val includeAllDevices: Boolean = false
)
