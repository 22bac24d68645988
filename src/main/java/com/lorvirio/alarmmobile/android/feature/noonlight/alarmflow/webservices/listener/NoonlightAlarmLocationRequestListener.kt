/*
 * Reacts to finished Noonlight micro API calls by stopping location updates when the server
 * reports that the alarm is over. After the base listener handles a success, an
 * UpdateNoonlightAlarmLocationResponse whose alarm was canceled or closed triggers
 * stopLocationService on the NoonlightLocationUpdatesManager. A client error with code 406 or 404
 * also stops the service and ends there. Every other failure goes to the base listener.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.listener

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesManager
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.UpdateNoonlightAlarmLocationResponse
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.wasCanceledOrClosed
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class NoonlightAlarmLocationRequestListener<T: BaseResponse>(
    microApiRequest: MicroApiRequest<T>,
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val locationUpdatesManager: NoonlightLocationUpdatesManager =
        NoonlightLocationUpdatesManager.getInstance(appNetworkInterface))
    : BaseMicroApiRequestListener<T>(microApiRequest, appNetworkInterface, requestProcessor) {

    /**
     * The base listener's success handling runs first. For any response type other than
     * UpdateNoonlightAlarmLocationResponse, that base handling is all that happens.
     */
    override fun notifyHttpRequestComplete(response: T) {
        super.notifyHttpRequestComplete(response)

        if (response is UpdateNoonlightAlarmLocationResponse &&
            response.noonlightAlarm.wasCanceledOrClosed()) {
            locationUpdatesManager.stopLocationService()
        }
    }

    override fun notifyHttpRequestFailed(throwable: Throwable) {
        if (throwable is HttpException.ClientException) {
            // On 406 or 404 stop location updates instead of passing the failure on
            if (throwable.errorCode == 406 || throwable.errorCode == 404) {
                locationUpdatesManager.stopLocationService()
                return
            }
        }

        super.notifyHttpRequestFailed(throwable)
    }
}
