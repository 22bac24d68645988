/*
 * Groups what one solar page shows: type, title resource, consumption flag, units and section
 * models, where weather, current data and graph may be null.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import androidx.annotation.StringRes

data class SolarPageModel(
    val pageType: Int,
    @StringRes val pageTitleRes: Int,
    val showConsumption: Boolean,
    val unitConfig: UnitConfig,

    val weatherModel: SolarWeatherModel?,
    val currentDataModel: SolarCurrentDataModel?,
    val productionGraphModel: SolarProductionGraphModel?,
    val totalDataModel: SolarTotalDataModel,
    val savingsDataModel: SolarSavingsDataModel,
) {
    /**
     * The empty companion object gives companion extension functions a place to attach.
     */
    companion object
}
