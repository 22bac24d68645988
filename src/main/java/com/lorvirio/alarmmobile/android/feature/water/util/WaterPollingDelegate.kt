/*
 * Queues a refresh of water devices that had an update command sent.
 * startPollingIfUpdateCommandWasSent first checks water read permission. It then gathers the ids
 * of the flagged items and, when there is at least one, builds a single GetWaterListRequest for
 * the selected customer with a listener that carries those ids. The request then goes to the
 * request processor. Without permission, or with no flagged items, nothing happens.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.listener.GetWaterListRequestListener
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class WaterPollingDelegate(private val waterMeterValveItems: ArrayList<WaterMeterValveItem>,
                           private val config: BaseResponseProcessorConfig) {

    fun startPollingIfUpdateCommandWasSent() {
        if (config.msaManager.hasSufficientPermissions(WaterReadPermissionChecker())) {
            val waterMeterValveItemsWithSentCommands = waterMeterValveItems
                .filter { it.updateCommandWasSent }
                .map { it.id }

            // For example, items with ids 5, 9 and 12 where only 9 and 12 are flagged produce one
            // request whose listener gets [9, 12]. The listener is attached inside apply, before
            // also queues the request.
            waterMeterValveItemsWithSentCommands
                .takeIf { it.isNotEmpty() }
                ?.let { sentCommands ->
                    GetWaterListRequest(config.msaManager.selectedCustomerId).apply {
                        this.listener = GetWaterListRequestListener(
                            request = this,
                            modelRequestListenerDelegate = config.application,
                            waterMeterIds = ArrayList(sentCommands),
                            comingFrom = "Dashboard",
                            msaManager = config.msaManager
                        )
                    }.also {
                        config.requestProcessor.queueRequest(it)
                    }
                }
        }
    }
}
