/*
 * Builds an immutable list of solar page models from one data response, applying the consumption
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse

import kotlinx.collections.immutable.ImmutableList

interface SolarPageModelBuilder {
    fun buildPages(
        response: GetSolarDataResponse,
        showConsumption: Boolean,
    ): ImmutableList<SolarPageModel>
}
