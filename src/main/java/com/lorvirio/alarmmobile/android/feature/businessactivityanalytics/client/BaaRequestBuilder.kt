/*
 * Creates the two request objects the analytics client queues.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.TimeFrameType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDataRequest

class BaaRequestBuilder {
  fun buildBaaRequest(ruleIdentifier: BaaCardGroupIdentifier, timeFrameType: TimeFrameType, index: Int) =
          BaaDataRequest(index, ruleIdentifier, timeFrameType)

  fun buildBaaDashboardRequest(index: Int) =
          BaaDashboardCardDataRequest(index, false, false)
}
