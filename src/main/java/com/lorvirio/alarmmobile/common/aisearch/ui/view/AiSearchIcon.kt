package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.common.aisearch.R

/**
 * Shows the AI search icon at 24dp, untinted so the asset keeps its own colors.
 */
@Composable
internal fun AiSearchIcon(
    modifier: Modifier = Modifier,
) {
    // A null description marks the icon as decorative, so screen readers skip it.
    Icon(
        painter = painterResource(R.drawable.icn_ai_search),
        contentDescription = null,
        modifier = modifier.size(24.dp),
        tint = Color.Unspecified,
    )
}
