/*
 * Common contract for call screen rows: each exposes a display name and weight.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum

interface CallScreenRowItem {
    val name: String
    val weight: CallScreenRowItemWeightEnum
}
