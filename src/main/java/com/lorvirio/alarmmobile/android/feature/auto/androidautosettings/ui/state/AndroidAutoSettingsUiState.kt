/*
 * Holds the Android Auto settings screen state: an optional message value and an immutable list of
 * rows, empty by default.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class AndroidAutoSettingsUiState(
    val generalMessage: Int? = null,
    val items: ImmutableList<AndroidAutoItem> = listOf<AndroidAutoItem>().toImmutableList()
)
