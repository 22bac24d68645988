/*
 * Holds one discover section read from JSON: its articles, name, id and a hasMoreContent flag, all
 * with defaults.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoverArticleGroupItem(
    var articleList: List<DiscoverArticleItem> = mutableListOf(),
    val sectionName: String = "",
    val sectionId: Int = 0,
    var hasMoreContent: Boolean = false,
)
