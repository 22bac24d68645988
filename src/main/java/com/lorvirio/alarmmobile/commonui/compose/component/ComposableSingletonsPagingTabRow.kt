/*
 * Shared composable lambdas for PagingTabRow: a four-tab sample driven by a remembered pager
 * state, an empty tab-indicator slot, and an un-inset ListItem divider.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf

@Suppress("ktlint:standard:property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsPagingTabRow {
    @JvmField
    val pagingTabRowSample: @Composable () -> Unit = {
        val tabs = persistentListOf("Today", "Yesterday", "Last Month", "12 Months")
        PagingTabRow(tabs, rememberPagerState { 0 })
    }

    /**
     * Ignores the tab positions it receives, so passing it as an indicator draws none.
     */
    @JvmField
    val noTabIndicator: @Composable (List<TabPosition>) -> Unit = { }

    @JvmField
    val dividerWithoutInset: @Composable () -> Unit = {
        ListItem.Divider(inset = false)
    }
}
