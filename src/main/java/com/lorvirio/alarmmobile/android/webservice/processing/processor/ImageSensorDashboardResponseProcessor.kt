/*
 * Turns an image-sensor dashboard response into a camera list response, combined with any camera
 * list already cached, and processes that through ResponseProcessorHelper.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper

class ImageSensorDashboardResponseProcessor : BaseResponseProcessor<ImageSensorDashboardResponse> {
    override fun preCacheProcess(response: ImageSensorDashboardResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }
    override fun process(response: ImageSensorDashboardResponse, config: BaseResponseProcessorConfig) {
        val responseProcessorHelper = ResponseProcessorHelper(config)
        // The cached camera list is looked up on each call and may be null when none is cached;
        // the constructor receives it either way.
        val cachedCameraItemsListResponse = config.modelManager.getCachedResponse(GetImageSensorCameraListResponse::class.java)
        responseProcessorHelper.process(GetImageSensorCameraListResponse(response, cachedCameraItemsListResponse))
    }
}
