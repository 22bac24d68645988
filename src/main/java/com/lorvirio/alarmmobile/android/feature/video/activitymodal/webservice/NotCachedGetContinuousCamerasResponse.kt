/*
 * Subclasses GetContinuousCamerasResponse and passes the list read from the "Cameras" key to its
 * constructor. It overrides shouldCacheResponse to return false, so this variant reports that it
 * should not be cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Not cached version of [GetContinuousCamerasResponse].
 */
@JsonClass(generateAdapter = true)
data class NotCachedGetContinuousCamerasResponse(
        @Json(name = "Cameras") override val cameraList : List<ContinuousCameraDataModel>
) : GetContinuousCamerasResponse(cameraList) {

    override fun shouldCacheResponse() : Boolean = false
}
