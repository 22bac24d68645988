/*
 * Gives composables the branding colors provided by the nearest LocalBrandingColor.
 */
package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.runtime.Composable

object AlarmTheme {

    val brandingColor: BrandingColor
        @Composable
        get() = LocalBrandingColor.current
}
