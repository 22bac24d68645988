package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import kotlinx.collections.immutable.ImmutableList

/**
 * A group of rows drawn inset from the screen edges on a rounded surface, with an optional
 * [header] label above it. The rows are shown in order, one under the other; [modifier] applies to
 * the whole group.
 */
@Composable
fun InsetGroup(
    header: String?,
    items: ImmutableList<@Composable () -> Unit>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (header != null) {
            ListItem.Header(text = header)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = R.color.background_surface)),
        ) {
            items.forEach { item -> item() }
        }
    }
}
