/*
 * Renders a text message as a rounded, bordered bubble whose side and spoken description depend on
 * MessageBubbleType. Suggestions sit at the start and user queries at the end. A tap handler is
 * attached only when one is passed.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.common.aisearch.ui.model.MessageBubbleType
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

@Composable
fun AiSearchMessageBubble(
    text: String,
    type: MessageBubbleType,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    textColor: Color = AlarmTheme.brandingColor.accent,
    contentDescription: String = when (type) {
        MessageBubbleType.USER_QUERY -> stringResource(R.string.ai_search_you_asked, text)
        MessageBubbleType.SUGGESTION -> stringResource(R.string.ai_search_example_question_message, text)
    }
) {
    val shape = RoundedCornerShape(20.dp)

    val horizontalAlignment = when (type) {
        MessageBubbleType.SUGGESTION -> {
            Alignment.Start
        }
        MessageBubbleType.USER_QUERY -> {
            Alignment.End
        }
    }

    // Modifier order matters here. Clip comes before border and clickable so the ripple stays
    // inside the 20dp corners. Padding comes after clickable so the inner spacing is also part of
    // the tap target. WrapContentWidth with the chosen alignment pushes a narrow bubble to its
    // side when it is given extra width.
    Text(
        text = text,
        modifier = modifier
            .wrapContentWidth(horizontalAlignment)
            .clip(shape)
            .border(BorderStroke(2.dp, colorResource(CommonUiR.color.gray_10)), shape)
            .then(
                onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .semantics {
                // Sets the node's description to the type-specific string instead of relying only
                // on the plain text for accessibility.
                this.contentDescription = contentDescription
            },
        style = AlarmTextStyles.callout,
        color = textColor,
        lineHeight = 21.sp,
        fontWeight = AlarmFontWeight.regular,
    )
}
