/*
 * Draws the check drawable through CommonIcon at 24dp, tinted gray_60 unless the caller passes
 * another color.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lorvirio.alarmmobile.commonui.R

@Composable
fun Check(modifier: Modifier = Modifier, color: Color = colorResource(id = R.color.gray_60)) {
    // Passing a null description tells accessibility services that the check icon is decorative.
    CommonIcon(
        R.drawable.icn_check,
        modifier = modifier,
        tint = color,
        contentDescription = null,
    )
}
