/*
 * Describes one recommended item as exchanged in JSON through Moshi, including the actions it
 * offers; RecommendedItemJsonAdapter in this package reads and writes it.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys missing from the JSON keep their defaults; webViewId
 * defaults to WebViewItemEnum.NOT_SET's value.
 */
@JsonClass(generateAdapter = true)
data class RecommendedItem(
    @Json(name = "itemId") val itemId: Int = 0,
    @Json(name = "itemType") val itemType: Int = 0,
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "webViewId") val webViewId: Int = WebViewItemEnum.NOT_SET.value,
    @Json(name = "title") val title: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "availableActions") val availableActions: List<RecommendedItemAction> = emptyList(),
    @Json(name = "expirationDateUtc") val expirationDateUtc: String = "",
)
