package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonClass

/**
 * Related article for AI chat
 */
@JsonClass(generateAdapter = true)
data class RelatedArticle(
    val title: String = "",
    val url: String = ""
)
