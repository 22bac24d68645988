/*
 * Adds nothing to GetAmbientCareReceiverFenceListResponse, so it has exactly that type's
 * properties under its own name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("EmptyClassBlock")
class SetAmbientCareReceiverPrimaryFenceResponse : GetAmbientCareReceiverFenceListResponse()
