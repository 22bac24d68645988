/*
 * Builds the list rows used across the UI as Compose functions. The clickable row variants in
 * ListItem (Default, CustomizedText, Radio, Toggle) all go through ListItemFoundation. It paints
 * the background, merges accessibility semantics, lays out a leading slot, a text block and a
 * trailing slot in one Row, and can draw a divider below. The text block passes through TextRow,
 * whose measure policy splits the width between the title column and an optional trailing text,
 * and then through TitleText, which stacks the overline, title and supporting lines. Each variant
 * builds its own click, select or toggle modifier and hands it down as rowModifier, so the whole
 * row, divider included, is one touch target.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.alphaForEnabledState
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import kotlin.math.max

/**
 * 리스트 행 컴포넌트 모음: 기본 행, 섹션 헤더, 라디오 행, 토글 행, divider.
 *
 * 행은 leading slot → title(+supporting/overline) → trailing slot 구성이다.
 */
object ListItem {

    /**
     * 범용 리스트 아이템 — [CustomizedText]를 기본 텍스트 색·굵기로 호출한다.
     *
     * @param title 제목. 필수.
     * @param supportingText 제목 보조 라벨
     * @param overlineText overline 라벨
     * @param leadingIcon 시작 slot
     * @param trailingIcon 끝 slot
     * @param containerColor 행 배경 — 기본은 `background_surface`
     * @param showDivider 행 divider 표시 여부. 기본 true
     * @param enabled false이면 클릭 불가
     * @param onClick null이면 정적 행
     */
    @Composable
    fun Default(
        title: String,
        modifier: Modifier = Modifier,
        supportingText: String? = null,
        overlineText: String? = null,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        containerColor: Color = colorResource(id = R.color.background_surface),
        dense: Boolean = true,
        showDivider: Boolean = true,
        enabled: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        // Default only forwards its arguments, so the title, supporting and overline colors and
        // weights come from CustomizedText's defaults; changing those defaults changes both
        // functions.
        CustomizedText(
            title = title,
            modifier = modifier,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            containerColor = containerColor,
            dense = dense,
            showDivider = showDivider,
            enabled = enabled,
            onClick = onClick,
            supportingText = supportingText,
            overlineText = overlineText,
        )
    }

    /** 섹션 라벨 — 대문자로 변환해 `text_secondary` 색, 굵게 표시. 선택적 trailing slot. */
    @Composable
    fun Header(
        text: String,
        modifier: Modifier = Modifier,
        trailing: (@Composable () -> Unit)? = null,
    ) {
        // The padding is appended to the caller's modifier, so any padding the caller adds sits
        // outside this 16/12/16/8dp inset.
        Row(
            modifier = modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Kotlin's uppercase() uses locale-invariant rules, so the label converts the same way
            // on every device locale. weight(1f) makes Row measure the trailing slot first and
            // give the label whatever width is left, which pushes the trailing content to the end
            // edge.
            Text(
                text = text.uppercase(),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.text_secondary),
                fontWeight = AlarmFontWeight.bold,
                style = AlarmTextStyles.body2,
            )
            trailing?.invoke()
        }
    }

    /**
     * 제목·supporting·overline 텍스트의 색과 굵기를 각각 지정할 수 있는 행.
     * [enabled]이고 [onClick]이 있을 때만 행 전체가 클릭 타깃이 된다.
     */
    @Composable
    fun CustomizedText(
        title: String,
        modifier: Modifier = Modifier,
        titleColor: Color = colorResource(id = R.color.text_primary),
        titleFontWeight: FontWeight? = AlarmFontWeight.medium,
        supportingText: String? = null,
        supportingColor: Color = colorResource(id = R.color.text_secondary),
        supportingFontWeight: FontWeight? = AlarmFontWeight.regular,
        overlineText: String? = null,
        overlineColor: Color = colorResource(id = R.color.text_primary),
        overlineFontWeight: FontWeight? = AlarmFontWeight.regular,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        containerColor: Color = colorResource(id = R.color.background_surface),
        dense: Boolean = true,
        showDivider: Boolean = true,
        enabled: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        val base = modifier
        // Click handling is attached only when enabled is true and onClick is non-null. A disabled
        // row that has a handler gets no clickable modifier at all, so it carries no click action.
        val clickable = if (enabled && onClick != null) {
            base.clickable(onClick = onClick)
        } else {
            base
        }
        // The leading and trailing lambdas are always passed but emit nothing when their icon is
        // null. No empty 24dp box then appears, and spacedBy adds no gap for a missing slot.
        ListItemFoundation(
            title = title,
            leading = { if (leadingIcon != null) IconBox(leadingIcon) },
            trailing = { if (trailingIcon != null) IconBox(trailingIcon) },
            containerColor = containerColor,
            rowModifier = clickable,
            titleColor = titleColor,
            titleFontWeight = titleFontWeight,
            supportingText = supportingText,
            supportingColor = supportingColor,
            supportingFontWeight = supportingFontWeight,
            overlineText = overlineText,
            overlineColor = overlineColor,
            overlineFontWeight = overlineFontWeight,
            dense = dense,
            showDivider = showDivider,
            enabled = enabled,
        )
    }

    /**
     * Explanatory text shown as its own row: `footnote` style in `text_secondary`, with the row
     * paddings.
     */
    @Composable
    fun HelpText(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // HelpText does not go through ListItemFoundation, so it has no container background, no
        // minimum row height and no divider.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = colorResource(id = R.color.text_secondary),
            style = AlarmTextStyles.footnote,
        )
    }

    /**
     * A row that reads as a button: its label in the branding accent. It has no click handler of
     * its own; the container it sits in takes the click.
     */
    @Composable
    fun Button(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // heightIn comes before padding, so the 48dp minimum includes the 12dp vertical padding,
        // which matches the dense row minimum in ListItemFoundation.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = AlarmTheme.brandingColor.accent,
            fontWeight = AlarmFontWeight.medium,
            style = AlarmTextStyles.body,
        )
    }

    /**
     * 행 divider — [inset]이면 좌우 16dp 패딩을 둔다. 색은 `ds_ui_divider`.
     */
    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        inset: Boolean = true,
    ) {
        // The fully qualified name is required because an unqualified Divider inside ListItem
        // would resolve to this function and call itself.
        androidx.compose.material.Divider(
            modifier = if (inset) modifier.padding(horizontal = 16.dp) else modifier,
            color = colorResource(id = R.color.ds_ui_divider),
        )
    }

    /**
     * 라디오 행 — 행 전체가 단일 선택 타깃(`selectable(role=RadioButton)`), 라디오가 선택 표시.
     * @param checked 현재 선택 여부
     * @param trailingText 끝 slot에 표시할 텍스트
     * @param radioAtStart true면 라디오가 시작 slot, false면 끝 slot
     */
    @Composable
    fun Radio(
        title: String,
        checked: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        supportingText: String? = null,
        trailingText: String? = null,
        containerColor: Color = colorResource(id = R.color.background_surface),
        radioAtStart: Boolean = true,
        dense: Boolean = true,
        showDivider: Boolean = true,
        enabled: Boolean = true,
        icon: (@Composable RowScope.() -> Unit)? = null,
    ) {
        // selectable makes the whole row one selection target with the RadioButton role. It does
        // not change checked by itself; the caller must update its state and pass the new checked
        // value back. When enabled is false, taps are ignored but the selected state is still
        // reported.
        val selectableModifier = modifier.selectable(
            selected = checked,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick,
        )
        ListItemFoundation(
            title = title,
            leading = {
                if (radioAtStart) {
                    // When radioAtStart is true the radio and the optional icon share the leading
                    // slot, with the radio first.
                    RadioButton(
                        selected = checked,
                        onClick = null, // 행 전체가 타깃 — 이중 토글 방지
                    )
                }
                if (icon != null) IconBox { icon() }
            },
            trailing = {
                if (!radioAtStart) {
                    // At the end position the radio comes before trailingText. This trailingText
                    // is drawn in the trailing slot, not in TextRow, so it takes no part in
                    // TextRow's width split.
                    RadioButton(
                        selected = checked,
                        onClick = null,
                    )
                }
                if (trailingText != null) {
                    Text(
                        text = trailingText,
                        modifier = Modifier.padding(end = 4.dp),
                        style = AlarmTextStyles.callout,
                    )
                }
            },
            containerColor = containerColor,
            rowModifier = selectableModifier,
            supportingText = supportingText,
            dense = dense,
            showDivider = showDivider,
            enabled = enabled,
        )
    }

    /**
     * 토글 행 — 행 전체가 `toggleable(role=Switch)` 타깃이고 끝 slot에
     * [com.lorvirio.alarmmobile.commonui.compose.component.Toggle]을 표시한다.
     * 행 클릭 시 [onCheckedChange] 호출.
     *
     * @param supportingText 제목 보조 라벨 (선택).
     * @param icon 시작 아이콘 slot (선택).
     * @param containerColor 행 배경 — 기본은 `background_surface`.
     * @param showDivider 행 divider 표시 여부. 기본 true
     */
    @Composable
    fun Toggle(
        title: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        supportingText: String? = null,
        containerColor: Color = colorResource(id = R.color.background_surface),
        dense: Boolean = true,
        showDivider: Boolean = true,
        enabled: Boolean = true,
        icon: (@Composable () -> Unit)? = null,
    ) {
        // toggleable calls onValueChange with the negation of value, so tapping a row with checked
        // = true calls onCheckedChange(false). The row holds no state, so the switch moves only
        // after the caller recomposes with the new checked value. The trailing Toggle is fully
        // qualified because an unqualified Toggle inside ListItem would resolve to this function
        // itself.
        ListItemFoundation(
            title = title,
            leading = { if (icon != null) IconBox { icon() } },
            trailing = {
                com.lorvirio.alarmmobile.commonui.compose.component.Toggle(
                    checked = checked,
                    onCheckedChange = null, // 행 타깃이 단일 — trailing 토글 중복 상태변경 방지
                    enabled = enabled,
                )
            },
            containerColor = containerColor,
            rowModifier = modifier.toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange,
            ),
            supportingText = supportingText,
            dense = dense,
            showDivider = showDivider,
            enabled = enabled,
        )
    }

}

/**
 * This gap is used between the leading, text and trailing slots in ListItemFoundation. TextRow
 * also reserves it between the title and the trailing text and subtracts it when computing widths.
 */
internal val LIST_ITEM_ROW_SPACING = 12.dp

/**
 * IconBox is a fixed 24dp square with its content centered, so leading icons of different
 * intrinsic sizes line up and the title starts at the same x in every row.
 */
@Composable
internal fun IconBox(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center,
        content = { content() }
    )
}

/**
 * rowModifier comes first in the chain, so the caller's click, select or toggle modifier, and any
 * padding it carries, wraps the background and the divider. Because of this order, caller padding
 * stays outside the colored area.
 */
@Composable
private fun ListItemFoundation(
    title: String,
    leading: @Composable RowScope.() -> Unit,
    trailing: @Composable RowScope.() -> Unit,
    containerColor: Color,
    rowModifier: Modifier = Modifier,
    titleColor: Color = colorResource(id = R.color.text_primary),
    titleFontWeight: FontWeight? = AlarmFontWeight.medium,
    supportingText: String? = null,
    supportingColor: Color = colorResource(id = R.color.text_secondary),
    supportingFontWeight: FontWeight? = AlarmFontWeight.regular,
    overlineText: String? = null,
    overlineColor: Color = colorResource(id = R.color.text_primary),
    overlineFontWeight: FontWeight? = AlarmFontWeight.regular,
    dense: Boolean = true,
    trailingText: String? = null,
    trailingTextColor: Color = colorResource(id = R.color.text_primary),
    trailingTextWeight: FontWeight = AlarmFontWeight.regular,
    isSecondary: Boolean = false,
    showDivider: Boolean = true,
    dividerInset: Boolean = true,
    enabled: Boolean = true
) {
    // mergeDescendants folds the title, the supporting text and any radio or switch into one
    // accessibility node, so a screen reader reads the row as a single item together with the
    // row's role.
    Column(
        modifier = rowModifier
            .background(containerColor)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is at least 48dp tall when dense and 56dp otherwise, and grows with taller
        // content. alphaForEnabledState is applied to this Row only, not to the background or the
        // divider.
        Row(
            modifier = Modifier
                .heightIn(min = if (dense) 48.dp else 56.dp)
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
                    titleWeight = titleFontWeight,
                    subtitle = supportingText,
                    subtitleColor = supportingColor,
                    subtitleWeight = supportingFontWeight,
                    overline = overlineText,
                    overlineColor = overlineColor,
                    overlineWeight = overlineFontWeight,
                    trailingText = trailingText,
                    trailingTextColor = trailingTextColor,
                    trailingTextWeight = trailingTextWeight,
                    isSecondary = isSecondary
                )
                trailing()
            }
        )
        // The divider sits inside the Column below the Row, so it shares the container background
        // and lies within rowModifier's touch area. dividerInset defaults to the 16dp inset.
        if (showDivider) {
            ListItem.Divider(inset = dividerInset)
        }
    }
}

/**
 * TextRow is a RowScope extension so that weight(1f) can give it all the width left after the
 * leading and trailing slots.
 */
@Composable
private fun RowScope.TextRow(
    title: String,
    titleColor: Color,
    titleWeight: FontWeight?,
    subtitle: String?,
    subtitleColor: Color,
    subtitleWeight: FontWeight?,
    overline: String?,
    overlineColor: Color,
    overlineWeight: FontWeight?,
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
                overline = overline,
                overlineColor = overlineColor,
                overlineWeight = overlineWeight,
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
            // Measures at most two children: the TitleText column and an optional trailing text.
            // The gap is held back for the second child even when there is none, because halfWidth
            // and the remainder both subtract it.
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                // The gap is converted to pixels; for example, 12dp at density 3 is 36px.
                val horizontalSpace = LIST_ITEM_ROW_SPACING.roundToPx()
                // This holds one entry per child: the width each child wants without wrapping.
                // There are one or two entries.
                val prefferedWidths = measurables.map { it.maxIntrinsicWidth(constraints.maxHeight) }

                // For example, with maxWidth 300px and a 36px gap, halfWidth = (300 - 36) / 2 =
                // 132.
                val halfWidth = (constraints.maxWidth - horizontalSpace) / 2
                val evensOutWidth = prefferedWidths.all { it > halfWidth }

                // A single child gets the full width. With preferred widths 200 and 80, 80 ≤ 132,
                // so both children are capped at 300 - 80 - 36 = 184. With widths 200 and 150,
                // both exceed 132, so each is capped at 132.
                val maxWidth = when {
                    measurables.size == 1 -> constraints.maxWidth
                    !evensOutWidth -> constraints.maxWidth -
                            (prefferedWidths.minOrNull() ?: 0) -
                            horizontalSpace

                    else -> halfWidth
                }

                // Both children get the same cap. The narrower child keeps its preferred width
                // because that width is at most halfWidth, which is no more than the remainder.
                // The wider child wraps within the cap, and minWidth 0 lets either child stay
                // narrower than the cap.
                val childConstraints = constraints.copy(minWidth = 0, maxWidth = maxWidth)
                val placeables = measurables.map { it.measure(childConstraints) }
                // The row is as tall as the taller child, or 0 when nothing was measured.
                val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

                // The layout always reports the full maxWidth so that the trailing text can be
                // pinned to the end edge.
                return layout(width = constraints.maxWidth, height = maxHeight) {
                    if (placeables.isNotEmpty()) {
                        // Each child is centered vertically within the taller child's height.
                        placeables[0].placeRelative(
                            x = 0,
                            y = (maxHeight - placeables[0].height) / 2
                        )
                        // The trailing text may start no earlier than the title's width plus the
                        // gap; otherwise it is pushed to the end edge.
                        val trailingX = placeables[0].width + horizontalSpace
                        if (placeables.size > 1) {
                            // In the 200/80 example the title measures 184, so trailingX = 220 and
                            // the end edge gives 300 - 80 = 220. placeRelative mirrors these x
                            // values in right-to-left layouts.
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
    titleWeight: FontWeight?,
    subtitleColor: Color,
    subtitleWeight: FontWeight?,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    overline: String? = null,
    overlineColor: Color = titleColor,
    overlineWeight: FontWeight? = null,
    isSecondary: Boolean = false
) {
    // The column gets 12dp of vertical padding when it shows only the title and 4dp when an
    // overline or subtitle adds lines, with 4dp between lines.
    Column(
        modifier = modifier.padding(vertical = if (subtitle == null && overline == null) 12.dp else 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start

    ) {
        // In secondary mode the title is shown as a small footnote label in text_secondary, and
        // the subtitle moves into Title style using titleColor. The overline and the subtitle
        // color and weight are not used in this branch.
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
            // The overline is a small label above the title.
            if (overline != null) {
                Text(text = overline, style = AlarmTextStyles.footnote, color = overlineColor, fontWeight = overlineWeight)
            }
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

/**
 * Title and Subtitle differ only in text style, body versus body2; the color and weight come from
 * the row's parameters.
 */
@Composable
private fun Title(
    text: String,
    color: Color,
    weight: FontWeight?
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
    weight: FontWeight?
) = Text(
    text = text,
    style = AlarmTextStyles.body2,
    color = color,
    fontWeight = weight
)
