/*
 * Reuses HomeDocumentListResponse unchanged as a separate type with its own generated Moshi
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentTemplateResponse : HomeDocumentListResponse()
