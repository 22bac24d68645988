/*
 * Response to pausing a notification, carrying the paused notification's id alongside the base
 * response fields.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PauseNotificationResponse : BaseResponse() {

    var pausedNotificationId = -1L
}
