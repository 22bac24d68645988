package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback of [BaseRequest.doAsyncRequestAndNotifyListener]: extracts the response and
 * notifies the request's listener on OkHttp's thread, or hands a failure to the request's handling.
 */
class AsyncRequestDelegate<T>(
        private val request: BaseRequest<T>,
        private val offSiteRequestProcessor: OffSiteRequestProcessor
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        request.handleRequestException(e, offSiteRequestProcessor)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val extractedResponse = request.extractAndCloseResponse(response)
            request.notifyHttpRequestComplete(response, extractedResponse, offSiteRequestProcessor)
        } catch (e: Throwable) {
            request.handleRequestException(e, offSiteRequestProcessor)
        }
    }
}
