/*
 * Immutable carrier for every value UpdateGroupSettingReminderRequest posts, plus the customer ID
 * its token base class takes.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum

/**
 * backendReferenceId is a list; the request sends its entries joined with semicolons.
 */
data class UpdateGroupSettingReminderRequestData(val customerId: Int,
                                                 val settingsListType: SettingsListRequestTypeEnum,
                                                 val deviceId: Int,
                                                 val groupId: String,
                                                 val postponeReminderPresetId: PostponeReminderPresetEnum,
                                                 val backendReferenceId: List<Long>)
