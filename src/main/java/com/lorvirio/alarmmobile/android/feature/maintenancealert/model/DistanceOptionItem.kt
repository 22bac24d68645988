/*
 * Holds one postpone choice for the remind-me-again options: a distance, its unit and the preset
 * sent to the backend.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.model

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum

data class DistanceOptionItem(
        val distance: Int,
        val unit: Int,
        val postponeReminderPresetId: PostponeReminderPresetEnum
)
