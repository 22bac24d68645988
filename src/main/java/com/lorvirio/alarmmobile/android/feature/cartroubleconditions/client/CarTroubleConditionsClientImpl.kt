/*
 * Sends a cars-list request for the currently selected customer through the shared request queue,
 * and marks only cars-list responses as relevant updates for the listener.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CarTroubleConditionsClientImpl(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CarTroubleConditionsClient {

  /**
   * The request class's canonical name is compared, so any other request's results are not treated
   * as relevant updates.
   */
  override fun isUpdateRelevant(requestClass: String): Boolean {
    return requestClass == GetCarsListRequest::class.java.canonicalName
  }

  override fun getCarsList() {
    val customerId: Int = mAppNetworkInterface.selectedCustomerId
    // -1 means no customer is selected
    if (customerId != -1) {
      // If no customer is selected, no request is queued and no response follows.
      queueBaseModelRequest(GetCarsListRequest(false, customerId, false))
    }
  }
}
