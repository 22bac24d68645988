package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.HttpUtils
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The HTTP request built from a [BaseRequest], ready to be sent with the request's timeout choice.
 */
class ExecutableHttpRequest(
        private val request: BaseRequest<*>,
        private val httpRequest: Request
) {

    /** Sends the request on the calling thread. */
    @Throws(IOException::class)
    fun execute(buildConfigHelper: BuildConfigHelper): Response =
            HttpUtils.executeHttpRequest(httpRequest, request.useLongHttpTimeout(), buildConfigHelper)

    /** Sends the request on OkHttp's threads; the outcome goes to [callback]. */
    fun executeAsync(buildConfigHelper: BuildConfigHelper, callback: Callback) {
        HttpUtils.enqueueHttpRequest(httpRequest, request.useLongHttpTimeout(), buildConfigHelper, callback)
    }
}
