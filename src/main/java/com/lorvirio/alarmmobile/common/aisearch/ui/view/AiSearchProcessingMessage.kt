/*
 * Shows a one-row busy state for AI search: a small circular spinner followed by the caller's
 * message text, vertically centred with 8 dp between them.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun AiSearchProcessingMessage(
    processingMessage: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so its own constraints wrap the 8 dp
    // horizontal inset and full-width fill added here.
    Row(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 18 dp size with a 2 dp stroke keeps the spinner close to the 16 sp line height
        // of the text beside it.
        ProgressIndicator.Circular(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp
        )
        // No line limit is set, so a long message wraps within the width left after the spinner
        // instead of being cut off.
        Text(
            text = processingMessage,
            style = AlarmTextStyles.caption1.copy(
                fontWeight = AlarmFontWeight.medium,
                lineHeight = 16.sp
            ),
            color = colorResource(R.color.gray_60)
        )
    }
}
