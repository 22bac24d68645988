/*
 * Links the preload-properties web request to the preloader. It builds a
 * GetStreamPreloadPropertiesRequest for the application's selected customer, with a listener bound
 * to the application. It then passes each strategy entry in the response to VideoStreamPreloader,
 * together with that entry's camera list.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.util

import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class VideoStreamPreloadHelper(private val application: AlarmApplication) {

    fun buildGetStreamPreloadPropertiesRequest(): GetStreamPreloadPropertiesRequest {
        application.apply {
            // Inside apply, selectedCustomerId and this both refer to the application, so the
            // request targets the currently selected customer and the listener gets the
            // application.
            val request = GetStreamPreloadPropertiesRequest(selectedCustomerId)
            request.listener = BaseModelRequestListener(request, this)
            return request
        }
    }

    fun handleGetStreamPreloadPropertiesResponse(response: GetStreamPreloadPropertiesResponse) {
        // A single preloader instance handles every strategy in the response, processing them in
        // list order. An empty list starts nothing.
        val videoStreamPreloader = VideoStreamPreloader()
        response.streamPreloadStrategyPropertiesList.forEach { strategyProperties ->
            val strategyEnum = WebRTCPreloadingSupport.fromInt(strategyProperties.streamPreloadStrategyEnum)
            videoStreamPreloader.preloadStreams(application.context, strategyEnum,
                    strategyProperties.streamPreloadCameraPropertiesList)
        }
    }
}
