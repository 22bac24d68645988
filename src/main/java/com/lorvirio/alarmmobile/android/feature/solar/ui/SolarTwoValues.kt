/*
 * Lays out two solar readings side by side in a full-width row. Each reading is a centered column
 * with its content on top and a description text below. The three public overloads differ only in
 * that content: an icon alone, a value with an optional unit, or an icon above a value. Each
 * overload wraps its two readings in composable slots and hands them to the private row helper,
 * which may leave out the second one.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * Shows icon-only readings; both always render because the row helper's showSecond defaults to
 * true.
 */
@Composable
fun SolarTwoValues(firstDescription: String, firstIcon: @Composable () -> Unit, secondDescription: String, secondIcon: @Composable () -> Unit, modifier: Modifier = Modifier) {
        SolarTwoValuesInternal(
            first = { SolarValue(description = firstDescription) { firstIcon() } },
            second = { SolarValue(description = secondDescription) { secondIcon() } },
            modifier = modifier,
        )
}

/**
 * Unlike the other overloads, showSecond defaults to false here, so by default only the first
 * reading renders and the empty second-value defaults are never drawn.
 */
@Composable
fun SolarTwoValues(unit: String, firstValue: String, firstDescription: String,  modifier: Modifier = Modifier, showSecond: Boolean = false,  secondValue: String = "", secondDescription: String = "") {
    // Both readings get the same text-size resource, chosen only by whether the second reading is
    // shown.
    val textSize = if (showSecond) CommonUiR.dimen.text_size_extra_extra_large else CommonUiR.dimen.text_size_xxxx_large
    SolarTwoValuesInternal(
        first = { SolarValue(value = firstValue, size = textSize, unit = unit, description = firstDescription) },
        second = { SolarValue(value = secondValue, size = textSize, unit = unit, description = secondDescription) },
        modifier = modifier,
        showSecond = showSecond,
    )
}
@Composable
fun SolarTwoValues(firstValue: String, firstDescription: String, firstIcon: @Composable () -> Unit,
                   secondValue: String, secondDescription: String, secondIcon: @Composable () -> Unit,
                   modifier: Modifier = Modifier,
) {
        SolarTwoValuesInternal(
            first = { SolarValue(value = firstValue, description = firstDescription, icon = firstIcon) },
            second = { SolarValue(value = secondValue, description = secondDescription, icon = secondIcon) },
            modifier = modifier,
        )
}

@Composable
private fun SolarTwoValuesInternal(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    showSecond: Boolean = true
) {
    // SpaceAround gives each child equal space on both sides, so a lone first reading ends up
    // horizontally centered.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        first()
        // The second slot is always passed in but is only invoked when showSecond is true.
        if (showSecond) second()
    }
}

/**
 * size is a dimension resource id, not a measurement; it is resolved when the value text is drawn.
 */
@Composable
private fun SolarValue(value: String, size: Int, unit: String, description: String) {
    SolarValue(description = description) {
        Row(
            modifier = Modifier.padding(start = 8.dp, end = 4.dp),
            horizontalArrangement = Arrangement
                .spacedBy(dimensionResource(R.dimen.solar_medium_margin)),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = value,
                color = colorResource(id = R.color.solar_text_color),
                fontSize = dimensionResource(size).value.sp,
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.solar_small_margin))
                    .alignByBaseline()
            )
            // A blank unit, such as an empty string or spaces, drops the unit text entirely,
            // leaving only the value.
            if (unit.isNotBlank()) {
                Text(
                    text = unit,
                    fontSize = 22.sp,
                    modifier = Modifier.alignByBaseline()
                )
            }
        }
    }
}

@Composable
private fun SolarValue(value: String, description: String, icon: @Composable () -> Unit) {
    // The content lambda runs inside the shared column, so the icon and the value box stack
    // vertically above the description.
    SolarValue(description = description) {
        icon()
        Box(contentAlignment = Alignment.TopStart) {
            Text(
                text = value,
                color = colorResource(id = R.color.solar_text_color),
                style = AlarmTextStyles.largeTitle,
                modifier = Modifier.padding(start = 8.dp, top = 10.dp, bottom = 4.dp, end = 8.dp)
            )
        }
    }
}

/**
 * Every reading ends here, with content first and then the description text beneath it.
 */
@Composable
private fun SolarValue(description: String, content: @Composable () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        content()
        Text(
            text = description,
            modifier = Modifier
                .padding(top = 8.dp),
            style = AlarmTextStyles.body
        )
    }
}
