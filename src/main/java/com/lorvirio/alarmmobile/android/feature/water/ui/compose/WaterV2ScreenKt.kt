/*
 * Builds a pull-to-refresh screen that lists water cards taken from a WaterV2State. WaterV2Screen
 * wraps a LazyColumn in a Box that handles the pull gesture. Four LazyListScope helpers each add
 * one group of cards, in this order: usage, valve, sensors and calibration. The caller's callbacks
 * are passed down unchanged, except that valve and calibration clicks forward the id of the model
 * behind the clicked card. state.isRefreshing drives both the pull state and the indicator, so the
 * caller alone decides when refreshing ends.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardDelegate
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterMeterValveCardModel
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterUsageCardModel
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2State
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer

import kotlinx.collections.immutable.ImmutableList

@ExperimentalMaterialApi
@Composable
fun WaterV2Screen(
    state: WaterV2State,
    onSumpPumpHelpButtonClick: () -> Unit,
    onWaterMeterCalibrationSetupButtonClick: (Int) -> Unit,
    onWaterValveClick: (Int) -> Unit,
    dialogDisplayer: DialogDisplayer,
    overlayClickDelegate: WaterValveFeatureCardDelegate,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onRefresh fires only when the user pulls far enough. The spinner stays visible until the
    // caller's next state sets isRefreshing back to false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = onRefresh
    )
    // The pullRefresh modifier sits on the parent Box so it receives the list's nested scroll. The
    // Box also lets the indicator overlap the list.
    Box(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding of 8dp surrounds all content and 8dp separates cards, so three cards give two
        // 8dp gaps between them.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .background(colorResource(R.color.background_base)),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.Absolute.spacedBy(8.dp)
        ) {
            // The order of these four calls fixes the top-to-bottom order of the card groups on
            // screen.
            waterUsageCards(
                models = state.waterUsageModels,
                dialogDisplayer = dialogDisplayer
            )
            waterValveCards(
                models = state.waterValveItems,
                overlayClickDelegate = overlayClickDelegate,
                onWaterValveClick = onWaterValveClick
            )
            waterSensorsCard(
                devices = state.waterDeviceItems,
                hasSumpPump = state.hasSumpPump,
                onSumpPumpHelpButtonClick = onSumpPumpHelpButtonClick
            )
            waterMeterCalibrationCard(
                waterMeterValveCardModels = state.waterCalibrationSetupItems,
                onWaterMeterCalibrationSetupButtonClick = onWaterMeterCalibrationSetupButtonClick
            )
        }
        // Declared after the LazyColumn so it draws above the cards. It overrides the Box's
        // TopStart alignment to sit centred at the top.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = AlarmTheme.brandingColor.accent
        )
    }
}

private fun LazyListScope.waterUsageCards(
    models: List<WaterUsageCardModel>,
    dialogDisplayer: DialogDisplayer
) {
    // Adds one card per model and nothing when the list is empty. Items are addressed by position
    // only, with no stable keys.
    items(models.size) {
        val model = models[it]
        WaterUsageFeatureCard(
            cardTitle = model.deviceDescription,
            hasIssue = model.isIssue,
            waterUsageStatusDescription = AnnotatedString.fromHtml(
                model.waterUsageText.getWaterUsageStatusDescription(
                    LocalContext.current
                )
            ),
            list = model.waterUsageDataPresentables,
            selectedPageIndex = model.defaultChartIndex,
            dialogDisplayer = dialogDisplayer
        )
    }
}

private fun LazyListScope.waterValveCards(
    models: List<WaterMeterValveCardModel>,
    overlayClickDelegate: WaterValveFeatureCardDelegate,
    onWaterValveClick: (Int) -> Unit
) {
    // Each card's click lambda captures its own model, so tapping the second valve reports that
    // model's id.
    items(models.size) {
        val model = models[it]
        WaterValveFeatureCard(
            waterValveModel = model,
            delegate = overlayClickDelegate,
            onCardClick = { onWaterValveClick(model.id) }
        )
    }
}

private fun LazyListScope.waterSensorsCard(
    devices: ImmutableList<WaterDeviceListAdapterItem>,
    hasSumpPump: Boolean,
    onSumpPumpHelpButtonClick: () -> Unit
) {
    // All devices share one card rather than one card each, and the card is left out when there
    // are no devices. hasSumpPump only toggles the help action inside it.
    if (devices.isNotEmpty()) {
        item {
            WaterSensorsFeatureCard(
                items = devices,
                showSumpPumpHelp = hasSumpPump,
                onSumpPumpHelpClick = onSumpPumpHelpButtonClick
            )
        }
    }
}

private fun LazyListScope.waterMeterCalibrationCard(
    waterMeterValveCardModels: List<WaterMeterValveCardModel>,
    onWaterMeterCalibrationSetupButtonClick: (Int) -> Unit
) {
    // Uses the same model type as the valve cards but reads a separate list, and each calibrate
    // button reports its model's id.
    items(waterMeterValveCardModels.size) {
        val waterMeterValveCardModel = waterMeterValveCardModels[it]
        WaterMeterCalibrationCard(
            cardTitle = waterMeterValveCardModel.deviceDescription,
            onCalibrateButtonClick = {
                onWaterMeterCalibrationSetupButtonClick(waterMeterValveCardModel.id)
            }
        )
    }
}
