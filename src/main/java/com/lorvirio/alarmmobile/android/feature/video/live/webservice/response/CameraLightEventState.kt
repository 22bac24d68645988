/*
 * Lists the light states an event can report, with UNKNOWN serving as the unset default.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

enum class CameraLightEventState {
    TURNED_ON,
    TURNED_OFF,
    UNKNOWN
}
