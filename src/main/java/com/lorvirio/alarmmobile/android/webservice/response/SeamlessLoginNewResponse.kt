/*
 * Login response with only the base login fields, annotated for Moshi adapter generation.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SeamlessLoginNewResponse : BaseLoginNewResponse()
