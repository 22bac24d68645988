/*
 * Renders a card under the water sensors heading that lists one row per water device item, in list
 * order. A help icon appears in the card header only when showSumpPumpHelp is true, and tapping it
 * calls onSumpPumpHelpClick. Each row takes its text color and weight from the item's importance
 * flag, and tints its trailing icon with the item's status color. The composable holds no state of
 * its own, so every change comes from new parameter values.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.commonui.compose.component.Card
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight

import kotlinx.collections.immutable.ImmutableList

@Composable
fun WaterSensorsFeatureCard(
    items: ImmutableList<WaterDeviceListAdapterItem>,
    showSumpPumpHelp: Boolean,
    onSumpPumpHelpClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        headerTitle = stringResource(R.string.water_water_sensors_heading_text),
        modifier = modifier,
        headerAction = {
            if (showSumpPumpHelp) {
                // The click handler sits on the icon itself, so only the icon's bounds are
                // tappable. When the flag is false, the header action slot stays empty.
                Icon(
                    painter = painterResource(R.drawable.icn_help),
                    contentDescription = stringResource(R.string.water_sump_pump_help),
                    modifier = Modifier.clickable(onClick = onSumpPumpHelpClick),
                    tint = colorResource(R.color.water_card_header_button_color),
                )
            }
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty list adds no rows, leaving only the card header.
            items.forEachIndexed { index, item ->
                // Important statuses are shown in the primary text color and bold
                val primaryPairColor = run {
                    if (item.isPrimaryStatusImportant) {
                        // The pair's color is used for both the title and the supporting text.
                        // Only the supporting text takes the pair's weight, while the title is
                        // always regular.
                        colorResource(com.lorvirio.alarmmobile.commonui.R.color.text_primary) to AlarmFontWeight.bold
                    } else {
                        colorResource(R.color.water_device_list_unimportant) to AlarmFontWeight.regular
                    }
                }
                // showDivider compares each index with lastIndex, so with three items rows 0 and 1
                // get a divider and row 2 does not.
                ListItem.CustomizedText(
                    title = item.deviceName,
                    titleColor = primaryPairColor.first,
                    titleFontWeight = AlarmFontWeight.regular,
                    showDivider = index != items.lastIndex,
                    supportingText = item.primaryStatusDescription,
                    supportingColor = primaryPairColor.first,
                    supportingFontWeight = primaryPairColor.second,
                    trailingIcon = {
                        Icon(
                            painter = painterResource(item.icon),
                            contentDescription = null,
                            tint = Color(item.primaryStatusColor)
                        )
                    }
                )
            }
        }
    }
}
