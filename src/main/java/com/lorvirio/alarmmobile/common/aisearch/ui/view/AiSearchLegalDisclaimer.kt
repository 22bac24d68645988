/*
 * Draws a single-line disclaimer row: a gray info icon followed by a title that defaults to a
 * string resource. A flag passed by the caller decides whether the whole row reacts to taps. The
 * icon is decorative, so only the title text carries meaning for accessibility.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun AiSearchLegalDisclaimer(
    onClick: () -> Unit,
    clickable: Boolean,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.ai_search_legal_disclaimer_title),
) {
    Row(
        modifier = modifier
            .wrapContentWidth()
            .then(
                if (clickable) {
                    Modifier
                        .clickable(
                            onClick = onClick
                        )
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null contentDescription keeps the icon out of screen reader output, and it uses the
        // same gray_60 tint as the text.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(CommonUiR.drawable.icn_info_outline),
            contentDescription = null,
            tint = colorResource(CommonUiR.color.gray_60),
        )
        // The title is limited to one line, so a long or translated title is cut with an ellipsis
        // instead of making the row taller.
        Text(
            modifier = Modifier,
            text = title,
            color = colorResource(CommonUiR.color.gray_60),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AlarmTextStyles.caption1.copy(
                fontWeight = AlarmFontWeight.medium,
                lineHeight = 16.sp,
            ),
        )
    }
}
