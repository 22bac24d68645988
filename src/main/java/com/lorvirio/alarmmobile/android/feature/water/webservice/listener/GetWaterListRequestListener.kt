/*
 * Handles the water list request's reply. Once the token is reported valid, it starts polling the
 * water meter ids supplied at construction. The response body is not read. Only the stored ids,
 * the customerId from the base listener and the comingFrom tag go to the polling manager. The base
 * class receives a fresh empty Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Handles the water list response and starts polling the given water meters.
 */
class GetWaterListRequestListener(
    request: BaseTokenRequest<GetWaterListResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val waterMeterIds: ArrayList<Int>,
    private val comingFrom: String,
    msaManager: IMultiSystemAccessManager
) : BaseModelRequestListener<GetWaterListResponse>(request, modelRequestListenerDelegate, Bundle(), msaManager) {

    override fun notifyTokenValid(response: GetWaterListResponse) {
        // Creates a new AlarmUberPollingManager on every valid-token callback instead of keeping
        // one in a field.
        AlarmUberPollingManager().startPollingWaterMeters(waterMeterIds, customerId, comingFrom)
    }
}
