package com.lorvirio.alarmmobile.android.feature.history

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * Convenience holder for fields we can pool from different event classes.
 */
data class HistoryHelperParams(
    val eventSource: String? = null,
    val classificationCategoryTypeEnum: ClassificationCategoryTypeEnum = ClassificationCategoryTypeEnum.ANYTHING,

    val eventTypeId: Int = -1,
    val backendImagesEnum: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    val eventSubType: Int = EventSubTypeEnum.NO_SUBTYPE.value,

    val deviceType: Int = 0,
    val deviceRoles: List<DeviceRoleEnum> = emptyList(),
)
