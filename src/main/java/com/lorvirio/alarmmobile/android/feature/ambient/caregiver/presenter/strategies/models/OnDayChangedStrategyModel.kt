package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel

/**
 * A [StrategyModel] defining a model object that is used to construct data from the onDayChanged
 * method.
 *
 * @property isSelectedDayToday A [Boolean] indicating whether the selected day is the current day.
 * @constructor Create On day changed strategy model
 */
data class OnDayChangedStrategyModel(val isSelectedDayToday: Boolean) : StrategyModel
