/*
 * Holds the camera list read from the JSON key "Cameras" and converts it into ContinuousCamera
 * objects. The class and cameraList are open, so a subclass can override them. Equality and
 * hashing depend only on the camera list.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetContinuousCamerasResponse (
    @Json(name = "Cameras")
    open val cameraList: List<ContinuousCameraDataModel>
) : BaseResponse() {

    /**
     * Converts each data model in list order, so an empty camera list gives an empty result.
     */
    fun toContinuousCamerasList(): List<ContinuousCamera> {
        return this.cameraList.map {
            it.toContinuousCamera()
        }
    }

    /**
     * Only cameraList is compared, so BaseResponse fields such as the error message or token
     * status are ignored. Any subclass instance with an equal list also counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetContinuousCamerasResponse) return false

        if (cameraList != other.cameraList) return false

        return true
    }

    /**
     * Hashes only cameraList, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return cameraList.hashCode()
    }
}
