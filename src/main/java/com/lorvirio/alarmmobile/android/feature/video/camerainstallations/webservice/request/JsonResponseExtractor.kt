package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response

/**
 * Reads the JSON body of [response] into [type] with the shared Moshi instance, as the JSON
 * installation requests of this package do. An empty body makes Moshi throw.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> getJson(response: Response, type: Class<T>): T =
    JSONParser.moshi.adapter(type).fromJson(response.body?.string().orEmpty()) as T
