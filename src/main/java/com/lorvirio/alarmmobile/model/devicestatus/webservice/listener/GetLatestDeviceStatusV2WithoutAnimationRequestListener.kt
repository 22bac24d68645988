/*
 * Handles a GetLatestDeviceStatusV2 reply whose follow-up polling uses the no-animation variant. A
 * successful response goes to the base listener first. If the server reports any refreshing
 * devices, the listener starts polling by device type and customer.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.listener

import android.os.Bundle

import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class GetLatestDeviceStatusV2WithoutAnimationRequestListener(
    private val request: GetLatestDeviceStatusV2Request,
    appNetworkInterface: AppNetworkInterface,
    msaManager: IMultiSystemAccessManager,
    private val comingFrom: String
) : BaseModelRequestListener<GetLatestDeviceStatusV2Response>(request, appNetworkInterface, Bundle(), msaManager) {

    /**
     * Only successful responses reach super or start polling.
     */
    override fun notifyTokenValid(response: GetLatestDeviceStatusV2Response) {
        if (response.isSuccess) {
            super.notifyTokenValid(response)

            // The list is only checked for emptiness here. The ids themselves are not passed on,
            // because startPollingDeviceWithoutAnimation takes only the type, customer and origin.
            if (!response.refreshingDeviceIdList.isEmpty()) {
                AlarmUberPollingManager()
                    .startPollingDeviceWithoutAnimation(request.deviceTypeEnum, customerId, comingFrom)
            }
        }
    }

}
