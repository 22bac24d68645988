/*
 * Renders a solar energy dashboard as a tab row over a horizontal pager with one page per
 * SolarPageModel, plus a page indicator overlaid at the bottom. SolarScreen creates a single
 * pagerState and hands it to the tab row, the pager and the indicator, so all three follow the
 * same current page. Each page is pull-to-refreshable, with the refreshing flag and the onRefresh
 * callback supplied by the caller. A page stacks its sections top to bottom: the total, then
 * weather, production chart and current power (each only when its optional model is non-null),
 * then savings. The production chart is a bar chart view hosted through AndroidView: its factory
 * builds and initializes the chart, and later recompositions push fresh entries into the existing
 * data set, rebuilding the data only when the chart has none.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.common.chart.AlarmBarChartInitializer
import com.lorvirio.alarmmobile.android.feature.solar.chart.SolarChartInitializer
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarCurrentDataModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarWeatherModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.views.SunriseSunsetView
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.component.PageIndicator
import com.lorvirio.alarmmobile.commonui.compose.component.PagingTabRow
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.util.getString
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun SolarScreen(
    pageModels: ImmutableList<SolarPageModel>,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count is read from pageModels.size through a lambda, so an empty list gives a pager
    // with zero pages.
    val pagerState = rememberPagerState { pageModels.size }
    // Reading currentPage through derivedStateOf means this composable is invalidated only when
    // the page index changes, not on every scroll offset during a swipe.
    val currentPage by remember { derivedStateOf { pagerState.currentPage } }

    // Titles are resolved during composition in the same order as pageModels, so tab i and page i
    // always describe the same model.
    val titles: ImmutableList<String> = pageModels
        .map { stringResource(id = it.pageTitleRes) }
        .toImmutableList()

    // The Box stacks the tab and pager column with the indicator overlay declared after it, and
    // both are anchored to the top center.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tab row receives the same pagerState that the pager below uses, so both are
            // driven by one state object.
            PagingTabRow(titles, pagerState)

            SolarPages(
                pageModels = pageModels,
                refreshing = refreshing,
                onRefresh = onRefresh,
                pagerState = pagerState
            )
        }

        // Page indicator drawn over the bottom of the screen
        Box(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxHeight()
                .zIndex(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The indicator uses the derived currentPage for selection and the pager's own
            // pageCount, keeping the dot count equal to pageModels.size, and it turns its
            // accessibility buttons off.
            PageIndicator(
                page = currentPage,
                pageCount = pagerState.pageCount,
                showAccessibilityButtons = false,
                selectedColor = colorResource(id = CommonR.color.accessibility_page_indicator_active),
                unselectedColor = colorResource(id = CommonR.color.accessibility_page_indicator_inactive),
            )
        }
    }
}

// region Page Content

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SolarPages(
    pageModels: ImmutableList<SolarPageModel>,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    pagerState: PagerState
) {
    // A single pull-refresh state serves every page; the refreshing flag is only reflected from
    // the caller, and pulling on any page invokes the same onRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh
    )

    // This scroll state is created once, outside the pager lambda, so every page's column is given
    // this same ScrollState instead of one per page.
    val scrollState = rememberScrollState()

    // The content lambda gets the page index, and top alignment keeps a short page pinned to the
    // top instead of centering it vertically.
    HorizontalPager(state = pagerState, verticalAlignment = Alignment.Top) { page ->
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopCenter
        ) {
            // The index comes from a pager whose count is pageModels.size, so it stays within the
            // list's bounds.
            val pageModel = pageModels[page]
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Section order is fixed; only the total has no leading divider, so a separator
                // appears between each pair of sections that are shown.
                TotalSection(pageModel)
                // A null optional model skips the whole section, divider included, because each
                // section draws its own divider first.
                pageModel.weatherModel?.let { WeatherSection(it) }
                pageModel.productionGraphModel?.let { ProductionSection(pageModel, it) }
                pageModel.currentDataModel?.let { CurrentSection(pageModel, it) }
                SavingsSection(pageModel)
            }

            // The indicator is declared after the column inside the same Box, so it draws above
            // the page content at the top center, tinted with the branding accent.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AlarmTheme.brandingColor.accent
            )
        }
    }
}

// endregion

// region Sections

// region Total
@Composable
private fun TotalSection(pageModel: SolarPageModel) {
    // Production is always passed, while consumption is passed with showConsumption as showSecond;
    // both values use the energy unit, and both are formatted through getString even when
    // consumption is not meant to show.
    SolarSection(titleRes = R.string.solar_total_energy_title) {
        SolarTwoValues(
            unit = pageModel.unitConfig.energyUnit,
            firstValue = pageModel.totalDataModel.totalProductionValue.getString(),
            firstDescription = stringResource(R.string.solar_energy_production_title),
            showSecond = pageModel.showConsumption,
            secondValue = pageModel.totalDataModel.totalConsumptionValue.getString(),
            secondDescription = stringResource(R.string.consumption)
        )
    }
}
// endregion

// region Weather
@Composable
private fun WeatherSection(weatherModel: SolarWeatherModel) {
    // The divider comes before the section, which separates it from the total section above it.
    SolarDivider()
    SolarSection(titleRes = R.string.weather_card_title) {
        // The first slot pairs the forecast text with its weather image; the second pairs the
        // current time text with a sunrise and sunset arc that has a home icon layered over it.
        SolarTwoValues(
            firstDescription = weatherModel.weatherForecastText,
            firstIcon = {
                Image(
                    painter = painterResource(id = weatherModel.weatherImageId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            dimensionResource(CommonR.dimen.glyph_size_extra_large),
                            dimensionResource(CommonR.dimen.glyph_size_extra_large_button)
                        )
                )
            },
            secondDescription = stringResource(
                R.string.solar_current_time_template,
                weatherModel.currentTimeText
            ),
            secondIcon = {
                Box(contentAlignment = Alignment.BottomCenter) {
                    // The factory creates the SunriseSunsetView once per AndroidView instance; the
                    // update lambda runs again on recomposition and pushes the latest
                    // percentageOfDay and isDayTime into that same view.
                    AndroidView(
                        factory = { SunriseSunsetView(it) },
                        modifier = Modifier
                            .size(
                                dimensionResource(R.dimen.solar_sunset_view_width),
                                dimensionResource(CommonR.dimen.glyph_size_extra_large_button)
                            ),
                        update = { view ->
                            view.update(
                                weatherModel.percentageOfDay,
                                weatherModel.isDayTime
                            )
                        }
                    )
                    // Declared after the AndroidView in a bottom-centered Box, so the tinted home
                    // icon is drawn over the bottom of the arc view; its height is a fixed 27dp,
                    // not a dimension resource.
                    Image(
                        modifier = Modifier
                            .size(
                                dimensionResource(id = CommonR.dimen.glyph_size_medium),
                                27.dp
                            ),
                        painter = painterResource(id = R.drawable.icn_feature_home),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            colorResource(id = R.color.solar_weather_home_icon_color)
                        )
                    )
                }
            }
        )
    }
}
// endregion

// region Production
@Composable
private fun ProductionSection(
    pageModel: SolarPageModel,
    productionGraphModel: SolarProductionGraphModel
) {
    SolarDivider()
    SolarSection(titleRes = R.string.solar_energy_production_title) {
        // With no graph points, a text placeholder of the same chart height is shown instead of an
        // empty chart.
        if (productionGraphModel.graphPoints.isNotEmpty()) {
            SolarBarChart(graphModel = productionGraphModel, pageModel = pageModel)
        } else {
            NoBarChart()
        }
    }
}
// endregion

// region Current
@Composable
private fun CurrentSection(
    pageModel: SolarPageModel,
    currentDataModel: SolarCurrentDataModel
) {
    SolarDivider()
    SolarSection(titleRes = R.string.solar_current_energy_title) {
        // A single value is shown, in the power unit rather than the energy unit used by the
        // totals, and currentProductionValue is passed as is, without getString.
        SolarTwoValues(
            unit = pageModel.unitConfig.powerUnit,
            firstValue = currentDataModel.currentProductionValue,
            firstDescription = stringResource(R.string.solar_energy_production_title)
        )
    }
}
// endregion

// region Savings
@Composable
private fun SavingsSection(pageModel: SolarPageModel) {
    SolarDivider()
    SolarSection(titleRes = R.string.solar_energy_savings_title) {
        // Two values with tinted icons are shown: trees saved, and fuel saved, whose description
        // fills a template with the configured volume unit.
        SolarTwoValues(
            firstValue = pageModel.savingsDataModel.treesSavedValue.getString(),
            firstIcon = {
                PaintedIcon(
                    iconRes = R.drawable.icn_sustainability,
                    colorRes = R.color.solar_secondary_text_color
                )
            },
            firstDescription = stringResource(R.string.trees_saved),
            secondValue = pageModel.savingsDataModel.gallonsSavedValue.getString(),
            secondIcon = {
                PaintedIcon(
                    iconRes = R.drawable.icn_location_services2,
                    colorRes = R.color.solar_secondary_text_color
                )
            },
            secondDescription = stringResource(
                R.string.fuel_saved_template,
                pageModel.unitConfig.volumeUnit
            )
        )
    }
}
// endregion

// region Section View
@Composable
private fun SolarSection(
    @StringRes titleRes: Int,
    content: @Composable () -> Unit
) {
    // Every section gets the same horizontal and vertical padding and a bold title, with its
    // content placed directly beneath.
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.solar_medium_margin),
            vertical = dimensionResource(id = R.dimen.defaultMargin)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Kotlin's String.uppercase() is locale-invariant, so the title is upper-cased the same
        // way on every device locale.
        Text(
            text = stringResource(id = titleRes).uppercase(),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.defaultMargin)),
            style = AlarmTextStyles.body,
            color = colorResource(id = R.color.solar_title_section_color),
            fontWeight = AlarmFontWeight.bold
        )
        // The content lambda is emitted inside this Column, below the title, so the caller's items
        // stack vertically under the shared padding.
        content()
    }
}
// endregion

// region Divider
@Composable
private fun SolarDivider() {
    // Callers place this divider first in a section, never last, so no separator trails the final
    // section.
    ListItem.Divider(
        inset = false
    )
}
// endregion

// endregion

// region No Chart
@Composable
private fun NoBarChart() {
    // The placeholder takes the same solar_chart_height as the chart area, so the layout does not
    // jump when data appears or disappears after a refresh.
    Column(
        modifier = Modifier
            .height(dimensionResource(R.dimen.solar_chart_height))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A primary-colored line says no data is available, and a smaller secondary line below it
        // asks the user to check later.
        Text(
            text = stringResource(id = R.string.solar_no_data_available),
            style = AlarmTextStyles.body,
            color = colorResource(id = CommonR.color.text_primary)
        )

        Text(
            text = stringResource(id = R.string.solar_check_later),
            style = AlarmTextStyles.body2,
            color = colorResource(id = CommonR.color.text_secondary)
        )
    }
}
// endregion

// region Bar Chart

// region Production Chart
@Composable
private fun SolarBarChart(
    graphModel: SolarProductionGraphModel,
    pageModel: SolarPageModel
) {
    // When data needs updated, don't create a new chart and just update existing data
    // But, if from refresh there is no data, it needs re-created
    val chartEntries = graphModel.graphPoints.mapIndexed { index, point ->
        BarEntry(index.toFloat(), point.result.toFloat())
    }

    // Entries use the point's position as x and its result as y; for example, results 1.5, 0 and 2
    // become entries (0, 1.5), (1, 0) and (2, 2).
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The y-axis caption sits above the chart and is built from the model's yLabel and the
        // energy unit through a string template.
        Text(
            text = stringResource(
                id = R.string.solar_y_axis_label_template,
                graphModel.yLabel,
                pageModel.unitConfig.energyUnit
            ),
            modifier = Modifier.padding(top = 2.dp),
            color = colorResource(id = CommonR.color.gray_80),
            fontWeight = AlarmFontWeight.semiBold,
            style = AlarmTextStyles.body2
        )

        // This divider separates the y-axis caption from the chart body below it.
        SolarDivider()

        // The fixed chart height is shared between the chart and the label row; the chart's
        // weight(1f) gives it whatever height the labels leave.
        Column(
            modifier = Modifier.height(dimensionResource(R.dimen.solar_chart_height)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory runs only when this AndroidView is first created: it applies the shared
            // bar chart setup and then loads the initial entries for the page type.
            AndroidView(
                factory = { context: Context ->
                    AlarmBarChart(context).apply {
                        AlarmBarChartInitializer().initialize(this)

                        SolarChartInitializer().initBarData(this, chartEntries, pageModel.pageType)
                    }
                },
                update = { productionChart ->
                    if (productionChart.data != null && productionChart.data.dataSetCount > 0) {
                        // The existing set is looked up by its label, ignoring case, so new values
                        // replace its entries instead of building new chart data.
                        val set1 = productionChart.data.getDataSetByLabel(
                            "ProductionData",
                            true
                        ) as BarDataSet
                        // The entries are recomputed on every composition, so the set always
                        // carries the model's current points, e.g. the three entries from the
                        // example above.
                        set1.values = chartEntries
                        // Both notifications are needed: the data object recalculates its value
                        // ranges, and then the chart recalculates its own layout from that data.
                        productionChart.data.notifyDataChanged()
                        productionChart.notifyDataSetChanged()
                    } else {
                        // If the chart has no data or no data sets, the full data setup runs again
                        // on the existing view, as the comment at the top of this function
                        // describes.
                        SolarChartInitializer().initBarData(
                            productionChart,
                            chartEntries,
                            pageModel.pageType
                        )
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
            )
            // The x-axis row sits under the chart, with an optional glyph at each end around three
            // labels spread by SpaceBetween.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                graphModel.xStartGlyph?.let { BarChartIcon(it) }
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The start and end top labels are formatted through getString, while the
                    // middle top label and all bottom labels are already strings.
                    BarChartLabel(
                        topLabel = graphModel.xStartTopLabel.getString(),
                        bottomLabel = graphModel.xStartBottomLabel,
                        horizontal = Alignment.Start
                    )
                    BarChartLabel(
                        topLabel = graphModel.xMidTopLabel,
                        bottomLabel = graphModel.xMidBottomLabel,
                        horizontal = Alignment.CenterHorizontally
                    )
                    BarChartLabel(
                        topLabel = graphModel.xEndTopLabel.getString(),
                        bottomLabel = graphModel.xEndBottomLabel,
                        horizontal = Alignment.End
                    )
                }
                graphModel.xEndGlyph?.let { BarChartIcon(it) }
            }
        }
    }
}

/**
 * Chart glyphs reuse the secondary text color at the extra-extra-small glyph size so they match
 * the label text beside them.
 */
@Composable
private fun BarChartIcon(@DrawableRes iconId: Int) {
    PaintedIcon(
        iconRes = iconId,
        colorRes = R.color.solar_secondary_text_color,
        modifier = Modifier.size(dimensionResource(CommonR.dimen.glyph_size_extra_extra_small))
    )
}

/**
 * The bold top line and the plain bottom line are spaced 2dp apart and aligned by the given
 * horizontal setting, which lets start, middle and end labels hug their edges.
 */
@Composable
private fun BarChartLabel(
    topLabel: String,
    bottomLabel: String,
    horizontal: Alignment.Horizontal
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = horizontal
    ) {
        Text(
            text = topLabel,
            color = colorResource(id = R.color.solar_secondary_text_color),
            fontWeight = AlarmFontWeight.semiBold,
            style = AlarmTextStyles.body2
        )
        Text(
            text = bottomLabel,
            color = colorResource(id = R.color.solar_secondary_text_color)
        )
    }
}
// endregion

// endregion

// region Icon
@Composable
private fun PaintedIcon(
    @DrawableRes iconRes: Int,
    @ColorRes colorRes: Int,
    modifier: Modifier = Modifier
) {
    // The null contentDescription makes the icon decorative, so accessibility services skip it and
    // rely on the nearby text.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier,
        tint = colorResource(id = colorRes)
    )
}

/**
 * A call with only iconRes and colorRes resolves to this overload, because Kotlin prefers the
 * candidate that needs no default arguments, so the savings icons get the medium glyph size while
 * BarChartIcon reaches the private version with its own size.
 */
@Composable
internal fun PaintedIcon(
    @DrawableRes iconRes: Int,
    @ColorRes colorRes: Int
) {
    PaintedIcon(
        iconRes = iconRes,
        colorRes = colorRes,
        modifier = Modifier.size(dimensionResource(CommonR.dimen.glyph_size_medium))
    )
}

// endregion
