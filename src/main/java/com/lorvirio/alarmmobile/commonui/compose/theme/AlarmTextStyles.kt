package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Alarm [TextStyle] values, from the largest to the smallest. All use the regular weight; callers
 * change the weight or color with copy() or the Text parameters.
 */
object AlarmTextStyles {

    val largeTitle: TextStyle = textStyle(34, 41)

    val title2: TextStyle = textStyle(22, 28)

    val title3: TextStyle = textStyle(20, 25)

    val body: TextStyle = textStyle(17, 22)

    val callout: TextStyle = textStyle(16, 21)

    val subhead: TextStyle = textStyle(15, 20)

    val body2: TextStyle = textStyle(14, 20)

    val footnote: TextStyle = textStyle(13, 18)

    val caption1: TextStyle = textStyle(12, 16)

    private fun textStyle(fontSize: Int, lineHeight: Int) = TextStyle(
        fontSize = fontSize.sp,
        lineHeight = lineHeight.sp,
        fontWeight = AlarmFontWeight.regular
    )
}
