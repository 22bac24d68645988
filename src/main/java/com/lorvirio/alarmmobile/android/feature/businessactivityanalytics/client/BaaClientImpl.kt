/*
 * Implements the analytics client by turning each call into a request object from the request
 * builder and handing it to the inherited request queue. Both methods follow the same pattern:
 * build the request, then queue it with the listener only when one was supplied. The relevance
 * check recognises exactly the two request types these methods can queue.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.TimeFrameType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * The request processor and builder have defaults, so callers normally pass only the application
 * and listener; passing others replaces them.
 */
class BaaClientImpl(application: AlarmApplication,
                    requestProcessor: IRequestProcessor = RequestProcessor(),
                    alarmListener: AlarmClient.AlarmClientListener,
                    private val requestBuilder: BaaRequestBuilder = BaaRequestBuilder()) :
        AlarmClientImpl(application, requestProcessor, alarmListener), BaaClient {
  /**
   * Returns true only for the canonical class names of the feature page request and the dashboard
   * card request; any other class name gives false.
   */
  override fun isUpdateRelevant(className: String): Boolean =
          listOf(BaaDataRequest::class.java.canonicalName, BaaDashboardCardDataRequest::class.java.canonicalName).contains(className)

  override fun doGetFeaturePageData(ruleIdentifier: BaaCardGroupIdentifier, timeFrameType: TimeFrameType, index: Int, listener: BaseModelRequestListener<BaaDataResponse>?) {
    // A null listener selects the overload without a listener rather than passing null through.
    if (listener == null) {
      queueBaseModelRequest(requestBuilder.buildBaaRequest(ruleIdentifier, timeFrameType, index))
    } else {
      queueBaseModelRequest(requestBuilder.buildBaaRequest(ruleIdentifier, timeFrameType, index), listener)
    }
  }

  override fun doGetBaaData(index: Int, listener: BaseModelRequestListener<BaaDashboardCardDataResponse>?) {
    if (listener == null) {
      queueBaseModelRequest(requestBuilder.buildBaaDashboardRequest(index))
    } else {
      queueBaseModelRequest(requestBuilder.buildBaaDashboardRequest(index), listener)
    }
  }
}
