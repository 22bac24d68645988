/*
 * Another BaseQuestionResponse subtype without members, also marked for Moshi adapter generation.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPreviousQuestionResponse : BaseQuestionResponse()
