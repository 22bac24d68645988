/*
 * Renders a card with a water usage status line, an optional warning icon and, below them, either
 * a tabbed pager of charts, a no-data message, or nothing. WaterUsageCharts builds one chart page
 * per presentable and keeps a single selected index. That index drives both the TabRow and
 * WaterDataPager. Tab taps and settled swipes both write that index, and the pager animates to
 * whatever index it is given, so tabs and pages stay in step. Each chart is an Android view hosted
 * through AndroidView.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPagerPage
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.Card
import com.lorvirio.alarmmobile.commonui.compose.component.TabRow
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A null list leaves only the status row in the card. An empty list shows a 200dp centred message
 * instead of charts.
 */
@Composable
fun WaterUsageFeatureCard(
    cardTitle: String,
    hasIssue: Boolean,
    waterUsageStatusDescription: AnnotatedString,
    list: ImmutableList<WaterUsageDataPresentable>?,
    selectedPageIndex: Int,
    dialogDisplayer: DialogDisplayer,
    modifier: Modifier = Modifier
) {
    Card(
        headerTitle = cardTitle,
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusTextRow(
                waterUsageStatusDescription = waterUsageStatusDescription,
                hasIssue = hasIssue
            )

            // Only show waterusage data if we have it.
            list?.let {
                if (it.isNotEmpty()) {
                    WaterUsageCharts(
                        selectedPageIndex = selectedPageIndex,
                        list = it,
                        displayer = dialogDisplayer
                    )
                } else {
                    // But if the device has no waterUsage data, let the user know
                    Text(
                        modifier = Modifier
                            .height(200.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = stringResource(com.lorvirio.alarmmobile.android.R.string.water_max_water_usage_no_data),
                        color = colorResource(id = R.color.gray_40),
                        textAlign = TextAlign.Center,
                        style = AlarmTextStyles.title2,
                    )
                }
            }

        }
    }
}

@Composable
private fun WaterUsageCharts(
    selectedPageIndex: Int,
    list: ImmutableList<WaterUsageDataPresentable>,
    displayer: DialogDisplayer
) {
    // Seeded from selectedPageIndex only on first composition. Later changes to that argument are
    // not picked up while this stays in composition; tab taps and pages swiped to change it.
    var selectedTabIndex by remember { mutableIntStateOf(selectedPageIndex) }
    val context = LocalContext.current
    // Pages are rebuilt only when the context, the list or the displayer changes under remember's
    // equality check. Page i is built from list[i], so pages and presentables share indices.
    val pages = remember(context, list, displayer) {
        list.map { waterUsageDataPresentable ->
            WaterUsageChartPagerPage(
                dialogDisplayer = displayer,
                context = context,
                presentable = waterUsageDataPresentable
            )
        }
    }
    // Titles come from the built pages, not from the presentables, and are recomputed only when
    // pages changes.
    val pageTitles = remember(pages) { pages.map { it.title.toString() }.toImmutableList() }
    // Remembered without keys, so every recomposition passes the same lambda instance. It stays
    // valid because it captures the remembered state holder behind selectedTabIndex.
    val onTabSelected: (Int) -> Unit = remember {
        { selectedTabIndex = it }
    }

    // Tab taps call onTabSelected, which updates the index that this row and the pager both read.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        tabNames = pageTitles,
        Modifier,
        {},
        onClick = onTabSelected
    )

    // Settled pages report back through the same setter a tab tap uses. The two paths do not loop.
    // For example, tapping tab 2 sets the index to 2 and the pager animates to page 2. The pager
    // then settles there and writes 2 again, which leaves the state unchanged.
    WaterDataPager(
        pages = pages.toImmutableList(),
        presentables = list.toImmutableList(),
        selectedPageIndex = selectedTabIndex,
        onPageSettled = onTabSelected
    )
}

@Composable
private fun StatusTextRow(waterUsageStatusDescription: AnnotatedString, hasIssue: Boolean) {
    // The text takes weight(1f), so it wraps in the remaining width while the 40dp icon keeps its
    // size at the row's end.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Water usage status text
        Text(
            text = waterUsageStatusDescription,
            style = AlarmTextStyles.body,
            fontWeight = AlarmFontWeight.regular,
            color = colorResource(id = R.color.text_primary),
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
        )

        // Usage icon showing unusual water activity
        if (hasIssue) {
            Icon(
                painter = painterResource(id = R.drawable.icn_warning),
                contentDescription = null, // decorative
                tint = colorResource(id = com.lorvirio.alarmmobile.android.R.color.water_issue_detected),
                modifier = Modifier.size(40.dp) // width/height 40dp
            )
        }
    }
}

@Composable
private fun WaterDataPager(
    pages: ImmutableList<WaterUsageChartPagerPage>,
    presentables: ImmutableList<WaterUsageDataPresentable>,
    selectedPageIndex: Int = 0,
    onPageSettled: (Int) -> Unit = {},
) {
    // initialPage is used only when the state is first created, and later index changes arrive
    // through the effect below. The page count is read from the lambda, so it follows pages.size.
    val pagerState = rememberPagerState(
        initialPage = selectedPageIndex,
        initialPageOffsetFraction = 0f
    ) { pages.size }

    // This restarts whenever the index changes, cancelling any animation still running and
    // scrolling to the new page. On first composition the pager is already there, so it does not
    // move.
    LaunchedEffect(selectedPageIndex) {
        pagerState.animateScrollToPage(selectedPageIndex)
    }

    // A page swiped to selects its tab once the pager settles on it.
    LaunchedEffect(pagerState.settledPage) {
        onPageSettled(pagerState.settledPage)
    }

    // When pages changes, everything inside this key is discarded and recreated, so AndroidView
    // runs its factory again for the new page views. pagerState sits outside the key and keeps its
    // current page.
    key(pages) {
        // For each page, the factory calls refresh() with no arguments and returns that page's
        // view. The update block then refreshes the page with the presentable at the same index on
        // each recomposition.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(vertical = 8.dp)
        ) { page ->
            AndroidView(
                factory = { _ ->
                    pages[page].refresh()
                    pages[page].page
                },
                update = {
                    pages[page].refresh(item = presentables[page])
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
        }
    }
}
