/*
 * Alarm client contract that adds one call to issue the Nest properties request.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NestPropertiesAlarmClient : AlarmClient {
    fun doGetNestPropertiesRequest()
}
