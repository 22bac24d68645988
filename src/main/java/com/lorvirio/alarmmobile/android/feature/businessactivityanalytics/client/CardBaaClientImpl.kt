/*
 * Implements the card data client: each call builds a dashboard card request from the index and
 * both flags, then queues it through the inherited request queue, with or without the listener. It
 * builds the same request type as the full analytics client's dashboard call, but keeps the
 * caller's flags instead of fixing them to false.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class CardBaaClientImpl(application: AlarmApplication,
                        requestProcessor: IRequestProcessor = RequestProcessor(),
                        alarmListener: AlarmClient.AlarmClientListener,
                        private val requestBuilder: BaaCardRequestBuilder = BaaCardRequestBuilder()) :
        AlarmClientImpl(application, requestProcessor, alarmListener), CardBaaClient {
  /**
   * Only the dashboard card request's canonical class name is relevant; the feature page request
   * is not recognised here.
   */
  override fun isUpdateRelevant(className: String): Boolean =
          BaaDashboardCardDataRequest::class.java.canonicalName == className

  override fun doGetDashboardCardData(index: Int, listener: BaseModelRequestListener<BaaDashboardCardDataResponse>?, flagOne: Boolean, flagTwo: Boolean) {
    // A null listener queues through the overload without one.
    if (listener == null) {
      queueBaseModelRequest(requestBuilder.buildBaaDashboardCardDataRequest(index, flagOne, flagTwo))
    } else {
      queueBaseModelRequest(requestBuilder.buildBaaDashboardCardDataRequest(index, flagOne, flagTwo), listener)
    }
  }
}
