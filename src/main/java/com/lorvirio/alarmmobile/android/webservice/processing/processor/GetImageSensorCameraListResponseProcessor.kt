/*
 * Fills the camera list response with the last image uploads taken from the cached image sensor
 * dashboard response.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class GetImageSensorCameraListResponseProcessor : BaseResponseProcessor<GetImageSensorCameraListResponse> {

    override fun preCacheProcess(response: GetImageSensorCameraListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetImageSensorCameraListResponse, config: BaseResponseProcessorConfig) {
        val imsDashboardResponse = config.modelManager.getCachedResponse(ImageSensorDashboardResponse::class.java)
        // An empty list stands in when the dashboard is not cached or its uploads are null, so
        // setLastImageUploads is never passed null.
        response.setLastImageUploads(imsDashboardResponse?.lastImageUploads ?: ArrayList())
    }
}
