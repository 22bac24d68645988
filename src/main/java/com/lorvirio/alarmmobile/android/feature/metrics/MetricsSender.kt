/*
 * Sends a metrics JSON payload as a queued MobileMetricsRequest, or, when the hasPermission flag
 * given at construction is false, only logs a warning and sends nothing.
 */
package com.lorvirio.alarmmobile.android.feature.metrics

import com.lorvirio.alarmmobile.android.feature.metrics.webservice.MobileMetricsRequest
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.metrics.MetricsSenderCallback
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

import org.json.JSONObject

class MetricsSender(private val hasPermission: Boolean) : MetricsSenderCallback {

    override fun send(metrics: JSONObject) {
        if (!hasPermission) {
            BaseLogger.w("Missing mobile metrics permission. Unable to send metrics: $metrics")
            return
        }

        // Each call builds its own processor, request and listener, so nothing is shared between
        // sends.
        val requestProcessor = RequestProcessor()
        val request = MobileMetricsRequest(metrics)
        val listener = BaseMicroApiRequestListener(
            request = request,
            appNetworkInterface = AppInstanceHolder().appInstance
        )
        // The listener is built from the request, so the request comes first, and this link is set
        // before the request is queued.
        request.listener = listener

        BaseLogger.d("Queuing MobileMetricsRequest: ${request.requestBody}")

        requestProcessor.queueRequest(request)
    }
}
