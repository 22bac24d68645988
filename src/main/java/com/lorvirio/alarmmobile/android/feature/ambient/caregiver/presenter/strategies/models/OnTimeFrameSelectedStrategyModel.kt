package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel

/**
 * A [StrategyModel] defining a model object that is used to construct data from the onTimeFrameSelected
 * method.
 *
 * @property timeFrameValue A [Float] representing the time in the selected time frame.
 * @constructor Create On time frame selected strategy model
 */
data class OnTimeFrameSelectedStrategyModel(val timeFrameValue: Float) : StrategyModel
