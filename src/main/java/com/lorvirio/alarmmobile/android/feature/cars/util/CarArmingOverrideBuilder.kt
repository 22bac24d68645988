package com.lorvirio.alarmmobile.android.feature.cars.util

import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

object CarArmingOverrideBuilder {
    /**
     * Returns one presentable per car, in input order, or an empty list for no cars. All of them
     * share the customer id, the write permission and the resources collection.
     */
    @JvmStatic
    fun getPresentable(
        carItems: List<CarItem>,
        customerId: Int,
        hasSufficientPermissions: Boolean,
        carArmingResources: BaseResourcesCollection<*>
    ): List<CarArmingOverridePresentable> =
        carItems.map {
            CarArmingOverridePresentable(
                customerId,
                it,
                PresentableParams(hasSufficientPermissions, carArmingResources)
            )
        }
}
