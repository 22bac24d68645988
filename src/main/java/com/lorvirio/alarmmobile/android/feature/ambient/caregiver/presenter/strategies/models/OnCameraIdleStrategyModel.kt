package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel
import com.google.android.gms.maps.model.LatLng

/**
 * A [StrategyModel] defining a model object that is used to construct data from the onCameraIdle
 * method.
 *
 * @property target A [LatLng] object representing the Google Map target.
 * @property zoom A [Float] representing the Google Map zoom value.
 * @constructor Create Location History map strategy model
 */
data class OnCameraIdleStrategyModel(
    val zoom: Float,
    val target: LatLng
) : StrategyModel
