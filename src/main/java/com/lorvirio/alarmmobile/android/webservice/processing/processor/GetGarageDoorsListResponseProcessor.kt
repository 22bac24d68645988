/*
 * Records which garage doors support Android Auto, saving their item ids for the selected customer
 * through the Android Auto preferences adapter.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class GetGarageDoorsListResponseProcessor : BaseResponseProcessor<GetGarageDoorsListResponse> {
    override fun preCacheProcess(response: GetGarageDoorsListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetGarageDoorsListResponse, config: BaseResponseProcessorConfig) {
        // A null garage door list skips everything.
        response.garageDoorsList?.let { garageDoorsList ->
            val androidAutoSupportedArray = garageDoorsList.filter { it.supportsAndroidAuto }
                    .map { it.itemId }

            // With no supporting doors, saveSupportedDevices is not called at all. For example,
            // doors with ids 4 and 9 where only 9 supports Android Auto save just [9].
            if (androidAutoSupportedArray.isNotEmpty()) {
                val preferencesAdapter = config.androidAutoPreferencesAdapter
                val application = config.application
                // 36 is the garage door device type
                preferencesAdapter.saveSupportedDevices(application.selectedCustomerId, androidAutoSupportedArray, 36)
            }
        }
    }
}
