/*
 * Turns the valve items in a WaterMeterValveListParams into presentables, one for each item and in
 * the same order. Every presentable shares the params' customer id, polling manager, status
 * presentable, permission flag and resources collection.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

object WaterMeterValveListBuilder {

    /**
     * JvmStatic exposes this as a static method to Java callers. An empty item list gives an empty
     * result.
     */
    @JvmStatic
    fun getPresentables(waterMeterValveListParams: WaterMeterValveListParams): List<WaterMeterValvePresentable> =
        waterMeterValveListParams.waterMeterValves.map {
            WaterMeterValvePresentable(
                waterMeterValveListParams.customerId,
                waterMeterValveListParams.uberPollingManager,
                it,
                waterMeterValveListParams.waterStatusPresentable,
                PresentableParams(
                    waterMeterValveListParams.hasWritePermission,
                    waterMeterValveListParams.resourcesCollection
                )
            )
        }
}
