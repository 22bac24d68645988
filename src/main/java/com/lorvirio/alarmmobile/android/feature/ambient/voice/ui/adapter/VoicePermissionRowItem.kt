/*
 * Holds one permission row's state: the type identifies the row, and the two flags are its
 * changeable contents.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePermissionTypeEnum

data class VoicePermissionRowItem(
    val voicePermissionType: VoicePermissionTypeEnum,
    val isVisible: Boolean,
    val isChecked: Boolean
)
