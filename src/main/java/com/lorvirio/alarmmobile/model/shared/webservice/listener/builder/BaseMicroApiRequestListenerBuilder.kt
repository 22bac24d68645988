/*
 * Builds the listener that handles a micro API request's response, tying a
 * BaseMicroApiRequestListener to the given request and network interface.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener.builder

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

open class BaseMicroApiRequestListenerBuilder {

    fun <T : BaseResponse> buildMicroApiRequestListener(
        microApiRequest: MicroApiRequest<T>,
        appNetworkInterface: AppNetworkInterface
    ): BaseMicroApiRequestListener<T> {
        // A new listener is built on every call; nothing is kept between requests.
        return BaseMicroApiRequestListener(microApiRequest, appNetworkInterface)
    }
}
