/*
 * Implements the client by building request objects scoped to the selected customer id and
 * queueing them through AlarmClientImpl.queueBaseModelRequest. Doorbell list, live stream and end
 * stream requests are built directly here. Intercom list and start-call requests come from the
 * injectable requestBuilder, which also supplies their listener. Accept and end call go through a
 * separate intercom micro API client. isUpdateRelevant limits the relevant updates to the request
 * types queued by this class.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomCameraListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.StartIntercomCallRequest
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndLiveStreamRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * A client used by the DoorbellStreamManagerComponent and responsible for queuing the necessary
 * requests to provide data to the DoorbellStreamManagerComponent.
 */
class DoorbellStreamManagerClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor,
                                      listener: AlarmClient.AlarmClientListener,
                                      private val requestBuilder: DoorbellStreamManagerClientRequestBuilder = DoorbellStreamManagerClientRequestBuilder()) :
        AlarmClientImpl(application, requestProcessor, listener), DoorbellStreamManagerClient {

    /**
     * This client is created on the first accept or end call only. It is given this client's
     * network interface, request processor and listener, so its results reach the same listener.
     */
    private val intercomMicroApiClient: IntercomMicroApiClientImpl by lazy {
        IntercomMicroApiClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener)
    }

    override fun sendGetDoorbellCameraListRequest(timeStamp: Long, pageIndex: Int, pageSize: Int): Bundle {
        // The timestamp is stored under ARG_STREAM_REQUEST_TIME_STAMP in a new Bundle. That Bundle
        // is queued as the request's extras and is also returned, so the caller holds the same
        // object that travels with the request.
        val extras = BundleUtils.newBundle(ARG_STREAM_REQUEST_TIME_STAMP, timeStamp)
        queueBaseModelRequest(GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId, pageIndex, pageSize), extras)

        return extras
    }

    override fun sendGetIntercomCameraListRequest(pageIndex: Int, pageSize: Int) {
        val request = requestBuilder.buildGetIntercomCameraListRequest(mAppNetworkInterface, pageIndex, pageSize)
        // The listener is built from the same request instance it will handle.
        queueBaseModelRequest(request, requestBuilder.buildRequestListener(request, mAppNetworkInterface))
    }

    override fun sendGetLiveVideoStreamRequest(timestamp: Bundle, cameraId: Int, deviceType: LiveVideoDeviceEnum, streamKey: String?) {
        // The caller's timestamp Bundle becomes this request's extras. A null streamKey is passed
        // on unchanged to the request.
        queueBaseModelRequest(
                GetLiveVideoStreamRequest(mAppNetworkInterface.selectedCustomerId, cameraId, deviceType, streamKey),
                timestamp)
    }

    override fun sendEndLiveStreamRequest(cameraId: Int, deviceType: LiveVideoDeviceEnum) {
        // This request is queued without extras, unlike the list and stream requests.
        queueBaseModelRequest(EndLiveStreamRequest(mAppNetworkInterface.selectedCustomerId, cameraId, deviceType))
    }

    override fun sendIntercomAcceptCallRequest(callId: Long, mobileDeviceUid: String) {
        intercomMicroApiClient.doAcceptCallRequest(callId, mobileDeviceUid)
    }

    override fun sendIntercomEndCallRequest(callId: Long) {
        intercomMicroApiClient.doEndCallRequest(callId)
    }

    override fun sendStartIntercomCallRequest(callerId: Int) {
        val request = requestBuilder.buildStartIntercomCallRequest(mAppNetworkInterface.selectedCustomerId, callerId)
        queueBaseModelRequest(request, requestBuilder.buildRequestListener(request, mAppNetworkInterface))
    }

    /**
     * Matches on canonical class names. Only the five listed request types return true, and any
     * other name, including null, returns false. Accept and end call requests are sent through the
     * intercom micro API client and are not listed.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetDoorbellCameraListRequest::class.java.canonicalName,
            GetLiveVideoStreamRequest::class.java.canonicalName,
            EndLiveStreamRequest::class.java.canonicalName,
            GetIntercomCameraListRequest::class.java.canonicalName,
            StartIntercomCallRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    companion object {
        /**
         * Bundle key for the timestamp attached to doorbell camera list requests.
         */
        private const val ARG_STREAM_REQUEST_TIME_STAMP = "ARG_STREAM_REQUEST_TIME_STAMP"
    }
}
