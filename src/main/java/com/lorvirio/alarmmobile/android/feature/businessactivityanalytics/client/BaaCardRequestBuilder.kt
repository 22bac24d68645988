/*
 * Builds the dashboard card data request, passing the index and both flags through in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest

class BaaCardRequestBuilder {
  fun buildBaaDashboardCardDataRequest(index: Int, flagOne: Boolean, flagTwo: Boolean) =
          BaaDashboardCardDataRequest(index, flagOne, flagTwo)
}
