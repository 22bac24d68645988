/*
 * Draws the chevron-right drawable through CommonIcon, so it takes that function's default gray_60
 * tint, null description and 24dp size.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvirio.alarmmobile.commonui.R

@Composable
fun ChevronEnd(modifier: Modifier = Modifier) {
    CommonIcon(
        R.drawable.icn_chevron_right,
        modifier = modifier,
    )
}
