package com.lorvirio.alarmmobile.android.feature.cars.util

import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

object CarArmingOverrideBuilder {
    /**
     * Returns one presentable per car, in input order, or an empty list for no cars. All of them
     * share the same override state, editability and resources collection.
     */
    @JvmStatic
    fun getPresentable(
        carItems: List<CarItem>,
        overrideArmState: Int,
        isEditable: Boolean,
        resourcesCollection: BaseResourcesCollection<*>
    ): List<CarArmingOverridePresentable> =
        carItems.map {
            CarArmingOverridePresentable(
                overrideArmState = overrideArmState,
                carItem = it,
                presentableParams = PresentableParams(
                    isEnabled = isEditable,
                    listResourcesCollection = resourcesCollection
                )
            )
        }
}
