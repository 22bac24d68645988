/*
 * Holds classification details read from the JSON keys ClassificationType, WebViewId and
 * ShowsFeedbackButton, and can be parcelled between Android components; only showsFeedbackButton
 * has a default, false.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SavedClipsClassificationInfo(
    @Json(name = "ClassificationType") val classificationType: Int,
    @Json(name = "WebViewId") val webViewId: Int,
    @Json(name = "ShowsFeedbackButton") val showsFeedbackButton: Boolean = false
) : Parcelable
