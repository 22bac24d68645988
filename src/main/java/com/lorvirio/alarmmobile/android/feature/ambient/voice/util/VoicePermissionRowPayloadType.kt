/*
 * Names the two permission-row states, visibility and checked, that a row payload can refer to.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

enum class VoicePermissionRowPayloadType {
    IS_VISIBLE,
    IS_CHECKED
}
