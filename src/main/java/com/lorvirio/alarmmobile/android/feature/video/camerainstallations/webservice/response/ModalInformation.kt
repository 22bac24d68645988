/*
 * Holds a title, body and image URL read from the JSON keys Title, Body and ImageUrl, and can be
 * passed inside Android parcels.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ModalInformation(
    @Json(name = "Title") val title: String,
    @Json(name = "Body") val body: String,
    @Json(name = "ImageUrl") val imageUrl: String
) : Parcelable
