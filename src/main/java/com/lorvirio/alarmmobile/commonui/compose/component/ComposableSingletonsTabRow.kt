/*
 * Shared composable samples for TabRow and BrandedTabRow. Each sample keeps the selected index in
 * remembered int state, and the row's callback updates that state. Two empty lambdas are also
 * kept.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

@Suppress("ktlint:standard:property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsTabRow {
    /**
     * Selection starts at 0. The trailing lambda writes the index it receives into selectedTab.
     * That recomposes the row with the new selectedTabIndex. The indicator takes AlarmTheme's
     * branding accent colour.
     */
    @JvmField
    val tabRowSample: @Composable () -> Unit = {
        val selectedTab = remember { mutableIntStateOf(0) }
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            tabNames = tabsListForPreview(),
            indicatorColor = AlarmTheme.brandingColor.accent,
        ) { selectedTab.intValue = it }
    }

    /**
     * Same selection wiring as tabRowSample, but no indicatorColor argument is passed.
     */
    @JvmField
    val brandedTabRowSample: @Composable () -> Unit = {
        val selectedTab = remember { mutableIntStateOf(0) }
        BrandedTabRow(
            selectedTabIndex = selectedTab.intValue,
            tabNames = tabsListForPreview(),
        ) { selectedTab.intValue = it }
    }

    /**
     * Both this lambda and the next draw nothing.
     */
    @JvmField
    val lambda954523120: @Composable () -> Unit = { }

    @JvmField
    val lambda1067977552: @Composable () -> Unit = { }
}
