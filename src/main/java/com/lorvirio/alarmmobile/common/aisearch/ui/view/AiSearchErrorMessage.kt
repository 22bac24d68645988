/*
 * Shows an AI search error as full-width secondary body text while giving accessibility services a
 * separate label. By default that label is the system-message string resource formatted with the
 * error text, so screen readers hear it framed as a system message. Callers may pass any
 * description instead.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * Renders the AI-search system message for error states.
 *
 * The visible text carries a separate content description for screen readers.
 */
@Composable
internal fun AiSearchErrorMessage(
    errorMessage: String,
    modifier: Modifier = Modifier,
    contentDescription: String = stringResource(
        R.string.ai_search_system_message,
        errorMessage,
    ),
) {
    val textColor = colorResource(CommonUiR.color.text_secondary)
    // Copies the theme's body style, overriding only weight and line height.
    val textStyle = AlarmTextStyles.body.copy(
        fontWeight = AlarmFontWeight.regular,
        lineHeight = 22.sp,
    )

    Text(
        text = errorMessage,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .semantics(
                mergeDescendants = false,
            ) {
                // Screen readers announce this label for the node instead of the visible text.
                this.contentDescription = contentDescription
            },
        color = textColor,
        style = textStyle,
    )
}
