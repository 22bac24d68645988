package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.alphaForEnabledState
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import kotlin.math.max

/**
 * Shared by the Row spacing and the TextRow gap so both use the same distance.
 */
internal val LIST_ITEM_ROW_SPACING = 12.dp

@Composable
internal fun IconBox(content: @Composable () -> Unit) {
    // Fixed 24dp slot that keeps leading and trailing icons aligned whatever their own size.
    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center,
        content = { content() }
    )
}

@Composable
private fun ListItemFoundation(
    title: String,
    leading: @Composable RowScope.() -> Unit,
    trailing: @Composable RowScope.() -> Unit,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    titleColor: Color = colorResource(id = R.color.text_primary),
    titleWeight: FontWeight = AlarmFontWeight.medium,
    subtitle: String? = null,
    subtitleColor: Color = colorResource(id = R.color.text_secondary),
    subtitleWeight: FontWeight = AlarmFontWeight.regular,
    trailingText: String? = null,
    trailingTextColor: Color = colorResource(id = R.color.text_primary),
    trailingTextWeight: FontWeight = AlarmFontWeight.regular,
    isSecondary: Boolean = false,
    showDivider: Boolean = true,
    dividerInset: Boolean = true,
    enabled: Boolean = true
) {
    // Merging descendants lets accessibility services read the leading slot, texts and trailing
    // slot as one item.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The disabled alpha covers only the row content, leaving the background and divider at
        // full opacity.
        Row(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .alphaForEnabledState(enabled = enabled),
            horizontalArrangement = Arrangement.spacedBy(LIST_ITEM_ROW_SPACING),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                leading()
                TextRow(
                    title = title,
                    titleColor = titleColor,
                    titleWeight = titleWeight,
                    subtitle = subtitle,
                    subtitleColor = subtitleColor,
                    subtitleWeight = subtitleWeight,
                    trailingText = trailingText,
                    trailingTextColor = trailingTextColor,
                    trailingTextWeight = trailingTextWeight,
                    isSecondary = isSecondary
                )
                trailing()
            }
        )
        // dividerInset decides whether the divider starts inset or at the edge.
        if (showDivider) {
            ListItem.Divider(starting = dividerInset)
        }
    }
}

@Composable
private fun RowScope.TextRow(
    title: String,
    titleColor: Color,
    titleWeight: FontWeight,
    subtitle: String?,
    subtitleColor: Color,
    subtitleWeight: FontWeight,
    trailingText: String?,
    trailingTextColor: Color,
    trailingTextWeight: FontWeight,
    isSecondary: Boolean
) {
    // Both children get half the width when each prefers more than half;
    // otherwise the narrower one keeps its preferred width and the other gets the rest.
    Layout(
        content = {
            TitleText(
                title = title,
                titleColor = titleColor,
                titleWeight = titleWeight,
                subtitleColor = subtitleColor,
                subtitleWeight = subtitleWeight,
                subtitle = subtitle,
                isSecondary = isSecondary
            )
            if (trailingText != null) {
                Text(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = trailingText,
                    style = AlarmTextStyles.callout,
                    color = trailingTextColor,
                    fontWeight = trailingTextWeight,
                    textAlign = TextAlign.End
                )
            }

        },
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                val horizontalSpace = LIST_ITEM_ROW_SPACING.roundToPx()
                // A child's widest single-line width, used only to decide the split before the
                // real measurement.
                val prefferedWidths = measurables.map { it.maxIntrinsicWidth(constraints.maxHeight) }

                // The gap sits between the two children, so it is removed before halving.
                val halfWidth = (constraints.maxWidth - horizontalSpace) / 2
                val evensOutWidth = prefferedWidths.all { it > halfWidth }

                // Worked example with 36px spacing and maxWidth 336, so halfWidth is 150.
                // Preferred widths 200 and 80 give a cap of 336 - 80 - 36 = 220, so the title
                // wraps at 220 and the trailing text keeps 80. Preferred widths 200 and 180 give
                // both a cap of 150.
                val maxWidth = when {
                    // Without trailing text the title may use the full width and the gap is not
                    // reserved.
                    measurables.size == 1 -> constraints.maxWidth
                    !evensOutWidth -> constraints.maxWidth -
                            (prefferedWidths.minOrNull() ?: 0) -
                            horizontalSpace

                    else -> halfWidth
                }

                // minWidth is 0 so a child measures to its own size under the cap instead of being
                // stretched to it.
                val childConstraints = constraints.copy(minWidth = 0, maxWidth = maxWidth)
                val placeables = measurables.map { it.measure(childConstraints) }
                val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

                // Takes the whole available width and the tallest child's height. This relies on
                // weight(1f) giving a bounded maxWidth.
                return layout(width = constraints.maxWidth, height = maxHeight) {
                    if (placeables.isNotEmpty()) {
                        placeables[0].placeRelative(
                            x = 0,
                            y = (maxHeight - placeables[0].height) / 2
                        )
                        val trailingX = placeables[0].width + horizontalSpace
                        if (placeables.size > 1) {
                            // Right-aligns the trailing text, but never starts it before the
                            // title's end plus the gap, so the two cannot overlap.
                            placeables[1].placeRelative(
                                x = max(
                                    trailingX,
                                    constraints.maxWidth - placeables[1].width
                                ),
                                (maxHeight - placeables[1].height) / 2
                            )
                        }
                    }
                }
            }
        },
        modifier = Modifier
            .weight(1f)
    )
}

@Composable
private fun TitleText(
    title: String,
    titleColor: Color,
    titleWeight: FontWeight,
    subtitleColor: Color,
    subtitleWeight: FontWeight,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isSecondary: Boolean = false
) {
    // A lone title gets 12dp above and below; with a subtitle the 4dp gap between lines is added,
    // so the outer padding shrinks to 4dp.
    Column(
        modifier = modifier.padding(vertical = if (subtitle == null) 12.dp else 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start

    ) {
        // In secondary mode the title becomes a small label above, and the subtitle takes the
        // title's style and color. With no subtitle only the small label is shown.
        if (isSecondary) {
            Text(
                text = title,
                style = AlarmTextStyles.footnote,
                color = colorResource(id = R.color.text_secondary),
                fontWeight = AlarmFontWeight.medium,
            )
            if (subtitle != null) {
                Title(
                    text = subtitle,
                    color = titleColor,
                    weight = AlarmFontWeight.medium
                )
            }
        } else {

            Title(
                text = title,
                color = titleColor,
                weight = titleWeight
            )
            if (subtitle != null) {
                Subtitle(
                    text = subtitle,
                    color = subtitleColor,
                    weight = subtitleWeight
                )
            }
        }
    }
}

@Composable
private fun Title(
    text: String,
    color: Color,
    weight: FontWeight
) = Text(
    text = text,
    style = AlarmTextStyles.body,
    color = color,
    fontWeight = weight
)

@Composable
private fun Subtitle(
    text: String,
    color: Color,
    weight: FontWeight
) = Text(
    text = text,
    style = AlarmTextStyles.body2,
    color = color,
    fontWeight = weight
)
