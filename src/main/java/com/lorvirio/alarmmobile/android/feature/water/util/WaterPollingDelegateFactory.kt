/*
 * Creates a WaterPollingDelegate around the caller's item list and a new
 * BaseResponseProcessorConfig. The config is built from the given application, the model manager
 * held in ModelManagerHolder, and the incremental dashboard toggles from DebugFeatureFlags.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder

class WaterPollingDelegateFactory {

    fun getWaterPollingDelegate(waterMeterValveItems: ArrayList<WaterMeterValveItem>,
                                alarmApplication: AlarmApplication): WaterPollingDelegate {
        // The same ArrayList instance is handed over, so the delegate filters whatever the list
        // holds when polling starts.
        return WaterPollingDelegate(
            waterMeterValveItems,
            BaseResponseProcessorConfig(
                application = alarmApplication,
                modelManager = ModelManagerHolder.modelManager,
                incrementalLoadingToggles = DebugFeatureFlags.getIncrementalDashboardFeatureManager()
            )
        )
    }
}
