/*
 * Builds a comma-separated string of recognized face names for a notification by passing its three
 * cloud identifiers to doGetFaceInfo and waiting for the returned result.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.NotificationContent

class NestNotificationRepositoryImpl(
    private val nestApiClient: NestApiClient
) {

    fun getFaceInfo(notificationContent: NotificationContent) :String
    {
        val networkResult = nestApiClient.doGetFaceInfo(notificationContent.cloudEventSessionId,
            notificationContent.cloudEventId, notificationContent.cloudDeviceId)
        var faceNames = ""
        // An Error result, or null results or faceNames, leaves the empty string; for example,
        // names ["Ann","Bo"] give "Ann, Bo".
        if (networkResult is NetworkResult.Success) {
            networkResult.data?.results?.faceNames?.let {faceNames = it.joinToString() }
        }
        return faceNames
    }
}
