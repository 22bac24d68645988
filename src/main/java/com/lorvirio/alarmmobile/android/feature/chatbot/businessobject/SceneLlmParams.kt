package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

/**
 * Scene/Sentence-specific parameters for AI chat
 */
@JsonClass(generateAdapter = true)
data class SceneLlmParams(
    val modeParam: String = "",
    val sceneIdParam: String = "",
    val sentenceNameParam: String = ""
)
