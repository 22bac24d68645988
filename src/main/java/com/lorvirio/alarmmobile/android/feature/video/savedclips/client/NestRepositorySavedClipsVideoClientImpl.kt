/*
 * Queues camera-list and doorbell-camera-list requests for the selected customer and tags each
 * with a Bundle whose flag marks it as coming from this repository. The private builder creates
 * that Bundle, and isUpdateRelevant accepts responses for exactly those two request classes by
 * canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class NestRepositorySavedClipsVideoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener),
    NestRepositorySavedClipsVideoClient {

    /**
     * The customer id is taken from the inherited network interface when the method runs.
     */
    override fun doGetCameraListRequest() {
        queueBaseModelRequest(
            GetCameraListRequest(mAppNetworkInterface.selectedCustomerId),
            buildBundleForRequestFromNestRepository()
        )
    }

    override fun doGetDoorbellListRequest() {
        queueBaseModelRequest(
            GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId),
            buildBundleForRequestFromNestRepository()
        )
    }

    /**
     * Returns a new Bundle on every call, so the two requests never share one instance, and the
     * flag is always true.
     */
    private fun buildBundleForRequestFromNestRepository(): Bundle {
        return Bundle().apply {
            putBoolean("request_from_nest_repository", true)
        }
    }

    /**
     * Each branch returns directly, and a null or unlisted name returns false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        when (requestClassName) {
            GetCameraListRequest::class.java.canonicalName -> {
                return true
            }
            GetDoorbellCameraListRequest::class.java.canonicalName -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    companion object
}
