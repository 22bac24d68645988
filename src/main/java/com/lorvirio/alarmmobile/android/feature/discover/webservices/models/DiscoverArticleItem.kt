/*
 * Holds one article entry read from JSON; every property has a default, so any key may be absent.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoverArticleItem(
    val thumbnailUrl: String? = "",
    val altText: String? = "",
    val articleId: String = "",
    val title: String = "",
    val newDesignation: Boolean = false,
    val contentType: String = "",
    val isNewArticle: Boolean = false,
    val id: String = "",
) {
    /**
     * An empty companion lets extension functions be declared on DiscoverArticleItem.Companion.
     */
    companion object
}
