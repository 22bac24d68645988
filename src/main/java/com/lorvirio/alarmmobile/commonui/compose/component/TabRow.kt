package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.height
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * BrandedTabRow component that uses colors from Branding configuration for custom brand offering
 *
 * @param selectedTabIndex Index of selected tab
 * @param tabNames List of tab names
 * @param modifier [androidx.compose.ui.Modifier]
 * @param divider Divider
 * @param enabled Specifies if tabs are enabled
 * @param onClick Callback on tab selection with selected tab index as param
 */
@Composable
fun BrandedTabRow(
    selectedTabIndex: Int,
    tabNames: ImmutableList<String>,
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit = {},
    enabled: Boolean = true,
    onClick: (tab: Int) -> Unit
) {
    // Selected and unselected tabs get the same toolbarTextColor, so in this variant only the
    // indicator marks the selected tab.
    val brandingColor = AlarmTheme.brandingColor
    TabRow(
        selectedTabIndex = selectedTabIndex,
        tabNames = tabNames,
        modifier = modifier,
        backgroundColor = brandingColor.toolbarColor,
        indicatorColor = brandingColor.toolbarTextColor,
        divider = divider,
        enabled = enabled,
        selectedTextColor = brandingColor.toolbarTextColor,
        unselectedTextColor = brandingColor.toolbarTextColor,
        onClick = onClick
    )
}

/**
 * A pre-configured Material [TabRow].
 *
 *
 * @param selectedTabIndex Index of selected tab
 * @param tabNames List of tab names
 * @param modifier [androidx.compose.ui.Modifier]
 * @param divider Divider
 * @param indicatorColor Tab selection indicator color
 * @param enabled Specifies if tabs are enabled
 * @param backgroundColor Tab background color
 * @param selectedTextColor Color for selected tab text
 * @param unselectedTextColor Color for unselected tab text
 * @param onClick Callback on tab selection with selected tab index as param
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    tabNames: ImmutableList<String>,
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit = {},
    indicatorColor: Color = AlarmTheme.brandingColor.accent,
    enabled: Boolean = true,
    backgroundColor: Color = colorResource(id = R.color.background_surface),
    selectedTextColor: Color = colorResource(R.color.text_primary),
    unselectedTextColor: Color = colorResource(R.color.text_secondary),
    onClick: (tab: Int) -> Unit
) {
    // selectedTabIndex must be a valid index into tabNames. The indicator reads
    // tabPositions[selectedTabIndex], so an empty list or an out-of-range index throws. The 48.dp
    // height is chained after the caller's modifier, so a height the caller already set takes
    // precedence.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.height(48.dp),
        backgroundColor = backgroundColor,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                color = indicatorColor
            )
        },
        divider = divider
    ) {
        // Tabs are built in list order, so the index passed to onClick matches the position in
        // tabNames. Names are uppercased with Kotlin's locale-invariant uppercase(), so callers
        // can pass them in any case.
        tabNames.forEachIndexed { index, name ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onClick(index) },
                enabled = enabled,
                text = {
                    Text(
                        text = name.uppercase(),
                        fontWeight = AlarmFontWeight.medium,
                        style = AlarmTextStyles.body2
                    )
                },
                selectedContentColor = selectedTextColor,
                unselectedContentColor = unselectedTextColor
            )
        }
    }
}

/**
 * Three fixed labels. persistentListOf yields the ImmutableList type that TabRow requires.
 */
internal fun tabsListForPreview() = persistentListOf("Tab 1", "Tab 2", "Tab 3")
