/*
 * Collects stream logs and uploads them in batches. Each StreamLogManager reports to it as a
 * listener. Starting a log adds its manager to the active list, handoffs remove and re-add it, and
 * completion adds its StreamData to the pending list. An upload first stops every active log so
 * their data joins the pending list, serializes that list to a JSON array, and sends it through
 * the client. The client's success, failure or no-connection callback then detaches from the
 * client and empties both lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.stats.client.MobileStreamLogUploadClient
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.MobileStreamLogUploadManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.MobileStreamLogUploadManagerDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.webservice.MobileStreamLogUploadRequest
import com.lorvirio.alarmmobile.android.feature.video.stats.webservice.MobileStreamLogUploadResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import org.json.JSONArray

class MobileStreamLogUploadManagerImpl(
    application: AlarmApplication,
    dependencyProvider: MobileStreamLogUploadManagerDependencyProvider = MobileStreamLogUploadManagerDependencyProviderImpl()
) : MobileStreamLogUploadManager, AlarmClient.AlarmClientListener, StreamLogManagerListener {

    private val client: MobileStreamLogUploadClient = dependencyProvider.provideMobileStreamLogUploadClient(application, this)

    /**
     * Completed logs waiting for upload. They are cleared once they are put in a request.
     */
    private val streamList: MutableList<StreamData> = mutableListOf()
    /**
     * Logs that started loading and were not yet finished here. Being a List, a manager handed
     * back without a prior handoff appears twice; stopping it a second time is a no-op in
     * StreamLogManagerImpl.
     */
    private val streamLogManagerList: MutableList<StreamLogManager> = mutableListOf()

    override fun onStreamLogStarted(streamLogManager: StreamLogManager) {
        streamLogManagerList.add(streamLogManager)
    }

    override fun onStreamLogCompleted(streamData: StreamData) {
        streamList.add(streamData)
    }

    override fun onStreamLogHandoff(streamLogManager: StreamLogManager) {
        streamLogManagerList.remove(streamLogManager)
    }

    override fun onStreamLogHandedOff(streamLogManager: StreamLogManager) {
        streamLogManagerList.add(streamLogManager)
    }

    override fun doMobileStreamLogUploadRequest() {
        // With nothing pending and nothing active there is nothing to stop or send. If active logs
        // exist but none completes when stopped, the request still goes out with an empty array.
        if (streamList.isEmpty() && streamLogManagerList.isEmpty()) {
            BaseLogger.d("StreamList is empty, returning")
            return
        }

        // Must run before getStreamListJson. Stopping each log makes it call onStreamLogCompleted
        // when this object is its listener, and that call adds its data to streamList.
        finishStreamLogs()

        BaseLogger.pd("doMobileStreamLogUploadRequest for ${streamList.size} stream logs")

        val streamListJson = getStreamListJson()
        streamList.clear()
        client.registerAsDelegate()
        client.doMobileStreamLogUploadRequest(streamListJson)
    }

    private fun finishStreamLogs() {
        streamLogManagerList.forEach { streamLogManager ->
            streamLogManager.updateStreamStopped()
        }
        streamLogManagerList.clear()
    }

    private fun getStreamListJson(): String {
        val streamJSONArray = JSONArray()
        for (streamData in streamList) {
            streamJSONArray.put(StreamData.toJSONObject(streamData))
        }
        return streamJSONArray.toString()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is MobileStreamLogUploadResponse) {
            processResponse("MobileStreamLogUpload Success")
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        if (request is MobileStreamLogUploadRequest) {
            // e may be null, in which case the message reads errorCode null.
            processResponse("MobileStreamLogUploadRequest failed: errorCode ${e?.errorCode}")
        }
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        if (request is MobileStreamLogUploadRequest) {
            processResponse("MobileStreamLogUploadRequest failed: No connection")
        }
    }

    override fun onRetryDialogConfirmed(forServiceRequest: String?) {
        // Do nothing
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        // Do nothing
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) {
        // Do nothing
    }

    override fun onRequestFinished(bundle: Bundle?) {
        // Do nothing
    }

    override fun onPollingStarted(bundle: Bundle?) {
        // Do nothing
    }

    /**
     * Shared end of every handled outcome, success or failure, and nothing is retried. Logs
     * started or completed after the request was sent are discarded here too.
     */
    private fun processResponse(logValue: String) {
        BaseLogger.d(logValue)
        client.unregisterFromDelegates()
        streamList.clear()
        streamLogManagerList.clear()
    }
}
