/*
 * Response to deleting a notification, adding no fields to the base command response.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteNotificationResponse : BaseCommandResponse()
