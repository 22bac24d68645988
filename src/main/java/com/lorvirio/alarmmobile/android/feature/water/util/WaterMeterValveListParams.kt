/*
 * Bundles everything WaterMeterValveListBuilder needs to build valve presentables. As a data class
 * it gets value-based equals, hashCode and copy over all six properties.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The star-projected resourcesCollection accepts a BaseResourcesCollection with any type argument.
 * hasWritePermission is passed unchanged into every item's PresentableParams.
 */
data class WaterMeterValveListParams(val waterMeterValves: List<WaterMeterValveItem>,
                                     val waterStatusPresentable: WaterStatusPresentable,
                                     val customerId: Int,
                                     val uberPollingManager: UberPollingManager,
                                     val hasWritePermission: Boolean,
                                     val resourcesCollection: BaseResourcesCollection<*>)
