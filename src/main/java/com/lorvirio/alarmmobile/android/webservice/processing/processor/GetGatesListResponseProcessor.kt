/*
 * Saves the ids of gates that support Android Auto for the selected customer, in the same way
 * garage doors are handled.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class GetGatesListResponseProcessor : BaseResponseProcessor<GetGatesListResponse> {

    override fun preCacheProcess(response: GetGatesListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetGatesListResponse, config: BaseResponseProcessorConfig) {
        val application = config.application
        // Here gatesList is read without a null check, unlike the garage door list.
        val gatesList = response.gatesList.filter { it.supportsAndroidAuto }
                .map { it.id }

        // When no gate supports Android Auto, the method returns before the adapter is reached.
        if (gatesList.isEmpty()) return

        val preferencesAdapter = config.androidAutoPreferencesAdapter
        // 115 is the gate device type
        preferencesAdapter.saveSupportedDevices(application.selectedCustomerId, gatesList, 115)
    }
}
