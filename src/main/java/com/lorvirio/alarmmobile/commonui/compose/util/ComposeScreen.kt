package com.lorvirio.alarmmobile.commonui.compose.util

import androidx.compose.runtime.Composable

/**
 * The composable content of a screen, drawn from the screen's state.
 */
typealias ComposeScreen<V> = @Composable (V) -> Unit
