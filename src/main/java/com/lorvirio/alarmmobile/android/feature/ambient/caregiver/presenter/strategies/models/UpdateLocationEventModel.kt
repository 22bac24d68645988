package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

/**
 * A [StrategyModel] defining the model object for a [LocationEvent].
 *
 * @property locationEvent The carereceiver's selected [LocationEvent].
 * @constructor Create Update location event model
 */
data class UpdateLocationEventModel(val locationEvent: LocationEvent?) : StrategyModel
