/*
 * Declares the composition local carrying BrandingColor, which yields BrandingColor.default when
 * no provider is present.
 */
@file:JvmName("BrandingColorKt")

package com.lorvirio.alarmmobile.commonui.compose.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Being static, a newly provided value recomposes the whole provided subtree.
 */
@SuppressLint("ComposeCompositionLocalUsage")
val LocalBrandingColor: ProvidableCompositionLocal<BrandingColor> = staticCompositionLocalOf {
    BrandingColor.default
}
