package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

/**
 * An immutable pair of a group id and a Long backend reference id, compared by value.
 */
data class SettingTemplateInfo(val groupId: String,
                               val backendReferenceId: Long)
