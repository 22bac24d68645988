/*
 * Exposes the app's font weights as read-only getters over private FontWeight constants; regular
 * maps to FontWeight.Normal and the other getters to the like-named FontWeight values.
 */
package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * Alarm [FontWeight] values.
 */
object AlarmFontWeight {

    private val Light = FontWeight.Light
    private val Regular = FontWeight.Normal
    private val Medium = FontWeight.Medium
    private val SemiBold = FontWeight.SemiBold
    private val Bold = FontWeight.Bold

    val regular: FontWeight
        get() = Regular

    val medium: FontWeight
        get() = Medium

    val semiBold: FontWeight
        get() = SemiBold

    val bold: FontWeight
        get() = Bold
}
