/*
 * When a bypass-sensors request comes back with a valid token, starts bypass polling for the
 * sensors to bypass and to unbypass.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class BypassSensorsRequestListener(request: BypassSensorsRequest, modelRequestListenerDelegate: ModelRequestListenerDelegate, private val sensorsToBypass: ArrayList<Int>, private val sensorsToUnbypass: ArrayList<Int>) : BaseModelRequestListener<BypassSensorsResponse>(request, modelRequestListenerDelegate) {

    override fun notifyTokenValid(response: BypassSensorsResponse) {
        // The response is not read. A new AlarmUberPollingManager polls with both id lists and the
        // customerId inherited from BaseModelRequestListener.
        AlarmUberPollingManager().startPollingBypass(sensorsToBypass, sensorsToUnbypass, customerId)
    }
}
