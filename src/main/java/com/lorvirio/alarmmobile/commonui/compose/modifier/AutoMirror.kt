package com.lorvirio.alarmmobile.commonui.compose.modifier

import androidx.compose.ui.Modifier

/**
 * Renders the layout against the horizontal axis if the current [LocalLayoutDirection] is [LayoutDirection.Rtl].
 */
fun Modifier.autoMirror(): Modifier = this then AutoMirrorElement
