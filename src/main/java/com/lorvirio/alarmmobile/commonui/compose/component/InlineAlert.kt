/*
 * InlineAlert draws card-style alerts. Every public variant forwards its arguments to the private
 * InlineAlertFoundation, which draws a shadowed Card outlined by PointerShape(position). Inside
 * the card is a header row (optional leading icon, title and description text, optional trailing
 * icon), with any extra slot content below it. Default can make the whole card clickable,
 * Dismissable wires a close icon to a callback, and Actionable adds buttons under the header. No
 * state is held between calls.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.modifier.autoMirror
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

object InlineAlert {

    /**
     * When onClick is non-null the whole card becomes clickable. The trailing icon gets no handler
     * of its own here, so a tap on it lands on the card's click.
     */
    @Composable
    fun Default(
        modifier: Modifier = Modifier,
        title: String? = null,
        description: String? = null,
        icon: Int? = null,
        color: Color = AlarmTheme.brandingColor.accent,
        trailingIcon: Int? = null,
        position: PointerPosition? = null,
        onClick: (() -> Unit)? = null
    ) {
        InlineAlertFoundation(
            modifier = modifier,
            title = title,
            description = description,
            icon = icon,
            color = color,
            trailingIcon = trailingIcon,
            onClick = onClick,
            position = position
        )
    }

    /**
     * The trailing icon is always the close drawable, and only its box reacts to taps, by calling
     * onDismiss. onClick is left null, so the rest of the card is not clickable.
     */
    @Composable
    fun Dismissable(
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        title: String? = null,
        description: String? = null,
        icon: Int? = null,
        color: Color = AlarmTheme.brandingColor.accent,
        position: PointerPosition? = null
    ) {
        InlineAlertFoundation(
            modifier = modifier,
            title = title,
            description = description,
            icon = icon,
            color = color,
            trailingIcon = R.drawable.icn_close,
            onTrailingIconClick = onDismiss,
            position = position
        )
    }

    /**
     * Single-button shortcut that builds one Button.Branded from buttonText and onButtonClick and
     * hands it to the slot overload below.
     */
    @Composable
    fun Actionable(
        buttonText: String,
        onButtonClick: () -> Unit,
        modifier: Modifier = Modifier,
        title: String? = null,
        description: String? = null,
        icon: Int? = null,
        color: Color = AlarmTheme.brandingColor.accent,
        trailingIcon: Int? = null,
        position: PointerPosition? = null
    ) {
        // The trailing lambda fills the buttons parameter, so this call resolves to the slot-based
        // Actionable overload, not to this one.
        Actionable(
            modifier = modifier,
            title = title,
            description = description,
            icon = icon,
            color = color,
            trailingIcon = trailingIcon,
            position = position
        ) {
            Button.Branded(
                text = buttonText,
                onClick = onButtonClick,
                wrapContent = true
            )
        }
    }

    /**
     * The buttons lambda runs in the ColumnScope of the card's inner column, below the header row.
     * Neither the card nor the trailing icon gets a click handler here.
     */
    @Composable
    fun Actionable(
        modifier: Modifier = Modifier,
        title: String? = null,
        description: String? = null,
        icon: Int? = null,
        color: Color = AlarmTheme.brandingColor.accent,
        trailingIcon: Int? = null,
        position: PointerPosition? = null,
        buttons: @Composable ColumnScope.() -> Unit
    ) {
        InlineAlertFoundation(
            modifier = modifier,
            title = title,
            description = description,
            icon = icon,
            color = color,
            trailingIcon = trailingIcon,
            position = position,
            content = buttons
        )
    }

    @Composable
    private fun InlineAlertFoundation(
        modifier: Modifier = Modifier,
        title: String? = null,
        description: String? = null,
        icon: Int? = null,
        color: Color = AlarmTheme.brandingColor.accent,
        trailingIcon: Int? = null,
        onTrailingIconClick: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        position: PointerPosition? = null,
        content: @Composable ColumnScope.() -> Unit = {}
    ) {
        // One shape value serves both the shadow and the Card, so the shadow's outline follows the
        // same pointer outline as the card.
        val shape = PointerShape(position = position)
        // With a null onClick, the empty Modifier is chained in, so the card's modifier chain
        // stays unchanged and the card is not clickable.
        Card(
            modifier = modifier
                .shadow(elevation = 8.dp, shape = shape)
                .then(onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier),
            shape = shape,
            backgroundColor = colorResource(id = R.color.background_surface)
        ) {
            // spacedBy adds 16dp between the header row and each child that content emits. An
            // empty content lambda adds no gap.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth()
                ) {
                    icon?.let {
                        // Resolves to the private Icon(Int, Color) overload below, which draws a
                        // tinted circle, not the Material Icon.
                        Icon(it, color)
                    }
                    // Description is passed first to match ColumnText's parameter order, and the
                    // title still renders above the description.
                    ColumnText(description, title)
                    trailingIcon?.let {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .then(onTrailingIconClick?.let { onClickModifier ->
                                    Modifier.clickable(onClick = onClickModifier)
                                } ?: Modifier)
                        ) {
                            TrailingIcon(it)
                        }
                    }
                }
                content()
            }
        }
    }

    @Composable
    private fun TrailingIcon(icon: Int) {
        // contentDescription is null, so accessibility services skip this icon and the trailing
        // action has no spoken label.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp)
                .size(24.dp)
                .autoMirror(),
            tint = colorResource(id = R.color.gray_60),
        )
    }

    @Composable
    private fun RowScope.ColumnText(
        description: String?,
        title: String?
    ) {
        // weight(1f) gives the text the row width left after both icons, so long text wraps
        // instead of pushing the trailing icon off screen. mergeDescendants makes title and
        // description read as one accessibility node.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .semantics(mergeDescendants = true) {}
        ) {
            // Title and description are each optional. If both are null the column is empty but
            // still takes the remaining width.
            title?.let {
                Text(
                    text = it,
                    style = AlarmTextStyles.subhead,
                    fontWeight = AlarmFontWeight.semiBold
                )
            }
            description?.let {
                Text(
                    text = it,
                    style = AlarmTextStyles.footnote,
                    fontWeight = AlarmFontWeight.medium,
                    lineHeight = 18.sp,
                    color = colorResource(id = R.color.text_secondary)
                )
            }
        }
    }

    @Composable
    private fun Icon(icon: Int, color: Color) {
        // Padding comes before size, so the layout is 56dp wide: a 40dp circle plus a 16dp gap
        // toward the text. The background is drawn after size, so it fills only the 40dp circle,
        // using the accent color at 20% alpha.
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .size(40.dp)
                .background(
                    color.copy(alpha = 0.2f),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The named painter and tint arguments make this call resolve to the Material Icon,
            // not to this private overload, so there is no recursion.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = color
            )
        }
    }
}
