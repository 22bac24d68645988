package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Camera lookups for the timeline action sheet. Both calls queue requests and return nothing to
 * the caller.
 */
interface TimelineActionSheetClient : AlarmClient {

    /**
     * Gets the primary camera's device id that has an association to the device aka `Activity Feed Device`.
     */
    fun doGetPrimaryAssociatedVideoDeviceIdRequest(triggeredByDeviceId: Int, cameraId: Int)

    /**
     * Gets the continuous camera that is associated to the activity feed event.
     */
    fun doGetContinuousCamerasRequest(activityFeedEventId: Int, isScheduleEvent: Boolean)
}
