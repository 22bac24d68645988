/*
 * Immutable value grouping weather image and icon ids, forecast and time texts, isDayTime and
 * percentageOfDay.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarWeatherModel(
    val weatherImageId: Int,
    val weatherForecastText: String,
    val currentTimeText: String,
    val isDayTime: Boolean,
    val percentageOfDay: Double,
    val todayWeatherIcon: Int,
)
