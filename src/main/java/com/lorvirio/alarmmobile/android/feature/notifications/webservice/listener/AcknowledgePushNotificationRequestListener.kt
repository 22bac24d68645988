package com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener

import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

/**
 *
 * Listener for push notification acknowledgement requests; forwards outages to the [AlarmApplication] and
 * calls [AlarmApplication.doRequestFinished] once the request has failed or completed.
 *
 */
class AcknowledgePushNotificationRequestListener(private val alarmApplication: AlarmApplication) :
    RequestListener<AcknowledgePushNotificationResponse?> {

    /**
     * Only forwards the message and does not call doRequestFinished.
     */
    override fun notifyOutageReported(errorMsg: String) {
        alarmApplication.notifyOutageReported(errorMsg)
    }

    /**
     * Failure and completion both end the request the same way, so doRequestFinished runs on
     * either outcome.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) {
        alarmApplication.doRequestFinished()
    }

    override fun notifyHttpRequestComplete(response: AcknowledgePushNotificationResponse?) {
        alarmApplication.doRequestFinished()
    }
}
