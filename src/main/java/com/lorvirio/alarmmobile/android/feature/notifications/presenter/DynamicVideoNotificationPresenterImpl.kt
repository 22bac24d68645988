/*
 * Picks which video screen to open for a video notification, based on the notification's
 * properties. onStart checks the correlated id and event type, then requests either stories (when
 * permitted and a story guid is present) or the saved clip for the event. Replies come back
 * through onUpdate. Each handler acts only on the first reply and then opens a saved clip, a
 * snapshot or live view. For a doorbell device type, live view relies on the cached doorbell
 * camera list. If that list is missing, routing is reopened and the list is requested, so its
 * reply can finish the routing.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DynamicVideoNotificationProperties
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationView
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetStoriesResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DynamicVideoNotificationPresenterImpl(
        private val application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        dynamicVideoNotificationProperties: DynamicVideoNotificationProperties,
        private val hasStoriesPermission: Boolean
) : AlarmPresenterImpl<DynamicVideoNotificationView, DynamicVideoNotificationClient>(
        application, msaManager, requestProcessor
), AlarmPresenter<DynamicVideoNotificationView, DynamicVideoNotificationClient> {
    /**
     * Set to true by the first handled reply so that duplicates are logged and ignored.
     * validateDoorbellNotification sets it back to false when it has to fetch the doorbell list,
     * which lets the list's reply through.
     */
    private var routingComplete = false
    /**
     * Read once at construction and used by validateDoorbellNotification.
     */
    private val deviceId = dynamicVideoNotificationProperties.deviceId

    private val dynamicVideoNotificationProperties = dynamicVideoNotificationProperties

    override fun onStart() {
        // A value of -1 in either field is treated as missing, and the screen exits with the
        // network error message.
        if (dynamicVideoNotificationProperties.correlatedId != -1L && dynamicVideoNotificationProperties.eventTypeId != -1) {
            val storyGuid = dynamicVideoNotificationProperties.storyGuid
            // Without stories permission, or with an empty guid, the saved-clip request is sent
            // instead.
            if (hasStoriesPermission && !routingComplete && storyGuid != "") {
                client?.sendGetStoriesRequest(listOf(storyGuid))
            } else if (!routingComplete) {
                client?.sendGetSavedClipByOVReadyEventRequest(
                        dynamicVideoNotificationProperties.correlatedId, dynamicVideoNotificationProperties.eventTypeId)
            } else {
                // Reached when onStart runs again after routing finished, so the screen closes
                // instead of sending another request.
                view?.exit()
            }
        } else {
            view?.exitWithErrorMessage(R.string.generic_dialog_network_error)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        // The base class handles the response before any routing happens here.
        super.onUpdate(response, extras)
        when (response) {
            is GetSavedClipByOVReadyEventResponse -> handleGetSavedClipByOVReadyEventResponse(response)
            is GetStoriesResponse -> handleGetStoriesResponse(response)
            is GetDoorbellCameraListResponse -> {
                handleGetDoorbellCameraListResponse()
            }
        }
    }

    private fun handleGetSavedClipByOVReadyEventResponse(response: GetSavedClipByOVReadyEventResponse) {
        // With no view, the method returns before routingComplete is set, so a later reply can
        // still route.
        val view = this.view ?: return
        if (routingComplete) {
            BaseLogger.i("Received another GetSavedClipByOVReadyEventResponse after initial " +
                    "routing had completed")
            return
        } else {
            routingComplete = true
        }
        val savedClipsHistoryItem = response.savedClipsHistoryItem
        if (savedClipsHistoryItem != null) {
            // The clip is opened using the id string from the response item.
            view.launchSavedClip(savedClipsHistoryItem.eventIdString)
        } else {
            launchLiveView()
        }
    }

    private fun handleGetStoriesResponse(response: GetStoriesResponse) {
        // Unlike the saved-clip handler, this sets routingComplete even when there is no view,
        // because the view calls below are null-safe.
        if (routingComplete) {
            BaseLogger.i("Received another GetStoriesResponse after initial routing had completed")
            return
        } else {
            routingComplete = true
        }
        if (response.storyItems.isEmpty()) {
            view?.exitWithErrorMessage(R.string.generic_dialog_network_error)
        } else {
            // Only the first story is examined. The event is found by matching eventId against
            // correlatedId, first in the saved clips and then in the snapshots.
            val storyItem = response.storyItems.first()
            val correlatedId = dynamicVideoNotificationProperties.correlatedId
            val savedVideoItem = storyItem.savedClipsHistoryItems.firstOrNull { it.eventId == correlatedId }
            val snapshotItem = storyItem.snapshotItems.firstOrNull { it.eventId == correlatedId }

            when {
                // Story has no end time yet, so fall back to live view
                storyItem.endTimeString == "" -> launchLiveView()
                // The saved clip is opened with correlatedId converted to a string, not with an id
                // taken from the matched item.
                savedVideoItem != null -> view?.launchSavedClip(correlatedId.toString())
                snapshotItem != null -> view?.launchSnapshot(snapshotItem)
                // We don't have an event with the correlated ID for some reason, so just launch
                // live view as a fallback
                else -> launchLiveView()
            }
        }
    }

    /**
     * Sends no request of its own. validateDoorbellNotification reads the cache again, and if the
     * list is still missing, it reopens routing and sends another request.
     */
    private fun handleGetDoorbellCameraListResponse() {
        if (routingComplete) {
            BaseLogger.i("Received another GetDoorbellCameraListRequest after initial " +
                    "routing had completed")
            return
        } else {
            routingComplete = true
        }
        validateDoorbellNotification()
    }

    private fun launchLiveView() {
        // Any type other than 11 or 37 returns without navigating, which leaves the screen open
        // with routing marked complete.
        val deviceTypeId = dynamicVideoNotificationProperties.deviceTypeId
        val deviceId = dynamicVideoNotificationProperties.deviceId
        // Device type ids: 11 opens non-doorbell live video, 37 is checked against the doorbell list
        when (deviceTypeId) {
            11 -> {
                view?.launchLiveNonDoorbellVideo(deviceId)
            }
            37 -> {
                validateDoorbellNotification()
            }
            else -> return
        }
    }

    private fun validateDoorbellNotification() {
        // A cached list, if present, is used without a network request.
        val response = application.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        if (response == null) {
            routingComplete = false
            client?.sendGetDoorbellCameraListRequest()
        } else if (!isDoorbell(deviceId, response.doorbellCameraList)) {
            view?.launchLiveNonDoorbellVideo(deviceId)
        } else {
            view?.launchLiveDoorbellVideo(deviceId)
        }

    }

    private fun isDoorbell(deviceId: Int, doorbells: List<CameraListItem>): Boolean {
        // Checks membership by scanning the list of device ids mapped from the camera list; an
        // empty list means the device is not a doorbell.
        return deviceId in doorbells.map { it.deviceId }
    }

    override fun createClient(): DynamicVideoNotificationClient {
        // Passes this presenter as the client's listener, so replies return to onUpdate.
        return DynamicVideoNotificationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
