/*
 * Parcelable reply for the pause-duration call; it declares no properties of its own beyond
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import android.os.Parcelable
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class LogPauseAnalyticsRulesDurationResponse : BaseResponse(), Parcelable
