/*
 * Three response kinds, matched by Moshi's built-in enum handling against these exact constant
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResponseTypeEnum {
    ConfirmationRequired,
    UnmappedDeviceId,
    NormalCommand
}
