/*
 * Response to creating several default notifications. Both push-subscription flags are constructor
 * parameters, so its JSON adapter requires both keys, while the inherited base fields stay
 * optional.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateMultipleDefaultNotificationsResponse(@Json(name = "PushSubscriptionExists")
                                                 val pushSubscriptionExists: Boolean,
                                                 @Json(name = "PushSubscriptionPaused")
                                                 val pushSubscriptionPaused: Boolean) : BaseResponse()
