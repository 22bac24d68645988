/*
 * Reacts to a GetLatestDeviceStatus reply. A successful response is first passed to the base
 * listener. If the server also names devices that are still refreshing, the listener asks the
 * injected polling manager to keep polling them. Failed responses do nothing in this override.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.listener

import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class GetLatestDeviceStatusRequestListener(
        request: GetLatestDeviceStatusRequest,
        appNetworkInterface: AppNetworkInterface,
        private val uberPollingManager: UberPollingManager,
        private val deviceType: Int,
        private val comingFrom: String?) : BaseModelRequestListener<GetLatestDeviceStatusResponse>(request, appNetworkInterface) {

    /**
     * The success check comes first, so super is only reached for successful responses. This keeps
     * failures out of the base handling.
     */
    override fun notifyTokenValid(response: GetLatestDeviceStatusResponse) {
        if (response.isSuccess) {
            super.notifyTokenValid(response)

            // An empty list means nothing is still refreshing, so no polling starts. A list such
            // as [4, 7] polls those two devices for the constructor's deviceType.
            if (!response.refreshingDeviceIdList.isEmpty()) {
                uberPollingManager.startPollingCommonDeviceForLatestStatus(deviceType,
                        response.refreshingDeviceIdList, 13, customerId, comingFrom)
            }
        }
    }
}
