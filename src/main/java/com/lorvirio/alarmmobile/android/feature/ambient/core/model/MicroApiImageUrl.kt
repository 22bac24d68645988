/*
 * Pairs an image URL with the request headers needed to load it from a micro API.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.model

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Container class holding required properties for image loading.
 */
data class MicroApiImageUrl(
    val photoUrl: String,
    private val microApiEnum: MicroApiEnum
) {
    /**
     * The headers are built once, when the object is created, from a new MultiSystemAccessManager.
     * The bearer token comes from the first available API whose enum matches, and it is sent
     * together with the token version. Later token changes are not picked up.
     */
    val headers: Map<String, String> = with(MultiSystemAccessManager()) {
        mapOf(
            Pair(
                "Authorization",
                "Bearer ${microApiAvailableEndpoints.availableApis.find { it.microApiEnum == microApiEnum.value }?.encodedJwtToken}"
            ),
            Pair("TokenVersion", microApiAvailableEndpoints.tokenVersion)
        )
    }
}
