/*
 * Reacts to a GetLatestDeviceStatusV2 reply sent with a multi-system access manager. A successful
 * response goes to the base listener first. Then, for any device ids the server reports as still
 * refreshing, the listener starts polling for their latest status. The device type is read back
 * from the request that was sent.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.listener

import android.os.Bundle

import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class GetLatestDeviceStatusV2RequestListener(
    private val request: GetLatestDeviceStatusV2Request,
    appNetworkInterface: AppNetworkInterface,
    msaManager: IMultiSystemAccessManager,
    private val comingFrom: String
) : BaseModelRequestListener<GetLatestDeviceStatusV2Response>(request, appNetworkInterface, Bundle(), msaManager) {

    /**
     * Failed responses skip both the base notification and the polling.
     */
    override fun notifyTokenValid(response: GetLatestDeviceStatusV2Response) {
        if (response.isSuccess) {
            super.notifyTokenValid(response)

            // A new AlarmUberPollingManager is built for each call, so no manager instance is kept
            // in this listener. The device type comes from request.deviceTypeEnum rather than a
            // constructor argument.
            if (!response.refreshingDeviceIdList.isEmpty()) {
                AlarmUberPollingManager()
                    .startPollingCommonDeviceForLatestStatus(request.deviceTypeEnum,
                        response.refreshingDeviceIdList, 0, customerId, comingFrom)
            }
        }
    }

}
