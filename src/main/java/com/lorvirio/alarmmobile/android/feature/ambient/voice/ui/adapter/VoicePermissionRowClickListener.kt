/*
 * Receives the permission type of the row whose toggle was clicked.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePermissionTypeEnum

interface VoicePermissionRowClickListener {
    fun permissionRowToggleClicked(voicePermissionTypeEnum: VoicePermissionTypeEnum)
}
