package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem

/**
 * A [StrategyModel] defining the model object for updating the privacy mode banner.
 *
 * @property properties The properties of an Ambient device.
 * @constructor Create Update privacy mode banner strategy model
 */
data class UpdatePrivacyModeBannerStrategyModel(
    val properties: List<AmbientDevicePropertyItem>?
) : StrategyModel
