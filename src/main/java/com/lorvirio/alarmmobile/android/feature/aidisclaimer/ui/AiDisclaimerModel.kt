/*
 * Data class carrying one disclaimer text for a list row.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui

import com.lorvirio.alarmmobile.commonui.util.UiText

data class AiDisclaimerModel(
    val disclaimer: UiText
)
