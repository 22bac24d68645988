/*
 * Pairs whether a cell data limit was reached with the related connector information, if any.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation

data class CellDataLimitCheckResult(
    val hasReachedLimit: Boolean,
    val cellConnectorInformation: CellConnectorInformation?
)
