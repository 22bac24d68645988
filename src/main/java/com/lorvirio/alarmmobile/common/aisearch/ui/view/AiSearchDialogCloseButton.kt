/*
 * Offers the AI search dialog's close control: a 24dp icon button that calls onClose directly when
 * tapped and shows the shared close icon, gray unless a tint is passed.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * AI search dialog close button.
 *
 * A 24dp [IconButton] showing the close icon with the AI search close-action description.
 */
@Composable
internal fun AiSearchDialogCloseButton(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = colorResource(CommonUiR.color.gray_80),
) {
    // The size is chained after the caller's modifier and matches the 24dp icon, so the icon fills
    // the button.
    IconButton(
        onClick = onClose,
        modifier = modifier.size(24.dp),
    ) {
        // Screen readers announce the description string.
        Icon(
            painter = painterResource(CommonUiR.drawable.icn_close),
            contentDescription = stringResource(R.string.ai_search_dialog_close_action),
            modifier = Modifier.size(24.dp),
            tint = tint,
        )
    }
}
