/*
 * Shows a camera's live view by polling single frames through the web service. playInternal
 * registers this instance as a model delegate and queues one VideoFrameRequest. Each
 * VideoFrameResponse that arrives through handleUpdate is decoded into a bitmap for the
 * MjpegStream listener, and then the same request is queued again, so frames arrive one at a time.
 * The makeRequests flag is the shared state that ends this loop: stopInternal clears it, and a
 * failure or lost connection for this request clears it and reports the stream as ended.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraRequestStatusEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveStreamResolutionEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.QualityEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester
import com.lorvirio.alarmmobile.android.webservice.request.VideoFrameRequest
import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Class to handle manual polling of video frames.
 */
class FrameRequester(
    private val appInstance: AlarmApplication,
    uiThreadHandler: MVPHandler,
    listener: MjpegStreamListener,
    camera: CameraMemberModel,
    requestId: Int
) : MjpegStream(listener, camera.toIdentifier(), uiThreadHandler),
    ModelDelegate {
    /**
     * One request object is reused for every poll, and onRequestFailed relies on its identity to
     * recognise its own failures.
     */
    private val request: VideoFrameRequest
    private val macAddress: String
    private var makeRequests = false

    override fun playInternal() {
        // Guards against a second play call starting a parallel polling chain while one is already
        // running.
        if (!makeRequests) {
            makeRequests = true
            super.onStateConnecting()
            // Registration happens before the first request is queued so that its response can
            // reach handleUpdate.
            appInstance.addModelDelegate(this)
            RequestProcessor().queueRequest(request)
        }
    }

    /**
     * Does not signal that the stream ended. That happens when the next response arrives in
     * handleVideoFrameResponse, or in onRequestFailed.
     */
    override fun stopInternal() {
        makeRequests = false
        appInstance.removeModelDelegate(this)
    }

    override fun isStreaming(): Boolean = makeRequests

    private fun handleVideoFrameResponse(response: VideoFrameResponse) {
        // A response that arrives after stopInternal closes the stream instead of queueing another
        // poll.
        if (!makeRequests) {
            super.onStateStreamEnded()
        } else {
            when (response.cameraRequestStatus) {
                // Any other status skips the frame but still falls through to the re-queue below,
                // so polling goes on until stopped or failed.
                CameraRequestStatusEnum.CAMERA_FOUND.value -> {
                    super.onStateConnected("")

                    // A null decode result drops that frame silently, after the connected state
                    // has already been reported.
                    DirectStreamRequester.VideoFrameDecoder.decode(
                        response.rawBytes
                    )?.let { bmp -> super.onVideoFrameProduced(bmp) }
                }
            }

            // The camera's MAC address is written back onto the reused request before it is queued
            // again.
            request.setMacAddress(macAddress)
            RequestProcessor().queueRequest(request)
        }
    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Relevance is decided by the request's class name alone, compared with
        // VideoFrameRequest's canonical name.
        return requestClass == VideoFrameRequest::class.java.canonicalName
    }

    override fun doRequestFinished(requestConstraint: Bundle) {}

    override fun <T : BaseResponse> handleUpdate(response: T, extras: Bundle?) {
        if (response is VideoFrameResponse) {
            handleVideoFrameResponse(response)
        }
    }

    /**
     * A lost connection is treated as a failure with no exception, so it ends the stream.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) = onRequestFailed(request, null)

    override fun handlePollingStarted(responseExtras: Bundle) {}

    override fun onRetryDialogConfirmed(request: String) {}

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // Because the comparison is by identity, failures of any other request object, including
        // another FrameRequester's, leave this stream running.
        if (makeRequests && request === this.request) {
            stopInternal()
            super.onStateStreamEnded()
        }
    }

    override fun <T : BaseResponse> uberPollingSucceeded(
        response: T,
        requestExtras: Bundle
    ) {
    }

    override fun <T : BaseResponse> uberPollingTimedOut(
        response: T?,
        requestExtras: Bundle
    ) {
    }

    init {
        // Runs after the property initializers, so makeRequests is already false here. The request
        // is built once with MEDIUM quality and MEDIUM resolution and is never rebuilt.
        macAddress = camera.macAddress
        request = VideoFrameRequest(
            requestId,
            macAddress,
            QualityEnum.MEDIUM.value, LiveStreamResolutionEnum.MEDIUM.value
        )
        request.listener = BaseModelRequestListener(request, appInstance)
    }
}
