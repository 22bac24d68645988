package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
* The values used to build an AdtPartitionPresentable.
* */
data class AdtPartitionPresentableModel(val customerId: Int,
                                        val hasWritePermission: Boolean,
                                        val uberPollingManager: UberPollingManager,
                                        val item: ArmingStateItem?,
                                        val greeting: String?,
                                        val resources: BaseResourcesCollection<*>?,
                                        val numberOfPartitions: Int,
                                        val currentPartitionIndex: Int,
                                        val isPartitionClickable: Boolean)
