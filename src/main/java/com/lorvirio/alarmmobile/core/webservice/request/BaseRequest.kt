/*
 * Collects key/value post parameters for one web request, builds an HTTP POST from them, and runs
 * it either synchronously or by enqueuing it. It then checks the status, extracts a typed result
 * and reports completion, failure or an off-site outage to the listener. The synchronous path runs
 * the outage precheck, then createHttpRequest, extractAndCloseResponse and
 * notifyHttpRequestComplete, and any throwable goes to handleRequestException. Subclasses supply
 * the config helper and the off-site test, and either parse XML or switch on JSON mode. The post
 * data table is the shared state: serialize and deserialize round-trip it along with the class
 * name so a request can be stored and rebuilt.
 */
package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.businessobject.HttpErrorMessage
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteOutageStatus
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.response.ClientErrorResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Hashtable

import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Contains a hashtable containing the name/value
 * pairs which will be sent as HTTP request parameters.  This class
 * also provides the methods which perform the request, parse the
 * response, and handle exceptions.
 */
abstract class BaseRequest<T>(
        val suppressServerErrorMessage: Boolean = false
) {

    @Volatile
    @get:JvmName("hasNoConnection")
    var hasNoConnection = false
        private set

    /**
     * Once true, completion is dropped, and failures are still reported only for lost connections
     * or client errors.
     */
    var isCanceled = false
        private set

    @get:JvmName("hasRetried")
    var hasRetried = false

    private var passthrough = false

    // Used for offline/postpone functionality.
    var isPostponed = false
        private set

    /**
     * Both consumers report this value as their isUrgent.
     */
    open val isPassthrough: Boolean
        get() = passthrough

    var listener: RequestListener<T>? = null

    /**
     * Hashtable locks each call on the table itself; iteration order is not insertion order, so
     * serialize and toString emit keys in table order.
     */
    private val postData = Hashtable<String, String>()

    protected abstract fun getBuildConfigHelper(): BuildConfigHelper

    /**
     * useJson() runs during base construction, before subclass properties are initialized, so an
     * override must not depend on them.
     */
    init {
        if (this.useJson()) {
            setPostData("Json", true.toString())
        }
    }

    @Deprecated("")
    fun cancel() {
        isCanceled = true
    }

    fun postpone() {
        if (getBuildConfigHelper().isDebug) {
            BaseLogger.pi("Request=$this")
        }

        // Only flips the flag; the debug log above uses toString, which masks the password.
        isPostponed = true
    }

    fun unpostpone() {
        if (getBuildConfigHelper().isDebug) {
            BaseLogger.pi("Request=$this")
        }

        isPostponed = false
    }

    protected open fun shouldLogResponse(): Boolean {
        return true
    }

    /**
     * Shared first step of the sync, async and event-consumer paths: callers stop when the second
     * value is true, and in that case the listener has already been told about the outage.
     */
    fun getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor: OffSiteRequestProcessor): Pair<BuildConfigHelper, Boolean> {
        val configHelper = getBuildConfigHelper()
        if (configHelper.isDebug) {
            BaseLogger.pi("Request=$this")
        }

        if (checkForOutageBeforeRequest(offSiteRequestProcessor)) {
            return Pair(configHelper, true)
        }

        return Pair(configHelper, false)
    }

    internal fun notifyHttpRequestComplete(response: Response, extractedResponse: T?, offSiteRequestProcessor: OffSiteRequestProcessor) {
        hasNoConnection = false

        // Integer division: 503/100 = 5 counts as a server error, while 499/100 = 4 does not.
        val isServerError = response.code/100 == 5

        // When an outage is found, the listener gets notifyOutageReported instead of the
        // completion callback.
        if ((isServerError || (extractedResponse != null && shouldCheckOffSite(extractedResponse)))
                && checkForOutage(offSiteRequestProcessor.getOffSiteOutageStatus())) {
            return
        }

        if (isCanceled) {
            return
        }

        // The listener must be set by now; a null here throws, and callers route that throwable to
        // handleRequestException.
        listener!!.notifyHttpRequestComplete(extractedResponse)
    }

    /**
     * Performs the request and calls notifyHttpRequestComplete() on the listener.
     * Any exception is passed on to handleRequestException().
     */
    fun doRequestAndNotifyListener(connectionUrl: String?, offSiteRequestProcessor: OffSiteRequestProcessor) {
        try {
            val (configHelper, outage) = getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor)
            if (outage) {
                return
            }

            val httpRequest = createHttpRequest(connectionUrl)
            // A null result throws here and lands in the catch below as a generic Exception.
            val httpResponse = HttpUtils.executeHttpRequest(httpRequest, useLongHttpTimeout(), configHelper)!!
            val extractedResponse = extractAndCloseResponse(httpResponse)
            notifyHttpRequestComplete(httpResponse, extractedResponse, offSiteRequestProcessor)
        } catch (e: Throwable) {
            this.handleRequestException(e, offSiteRequestProcessor)
        }
    }

    internal fun handleRequestException(e: Throwable, offSiteRequestProcessor: OffSiteRequestProcessor) {
        hasNoConnection = false

        // Order matters: UnsupportedEncodingException and JsonEncodingException are IOException
        // subclasses, so they must come first to keep their own handling. onFailure runs only in
        // some branches.
        when (e) {
            is UnsupportedEncodingException -> {
                onRequestFailed(offSiteRequestProcessor, e, "UnsupportedEncodingException while performing a web request: ")
            }
            is JsonEncodingException -> {
                onRequestFailed(offSiteRequestProcessor, e, "JsonEncodingException while performing a web request: ")
                onFailure()
            }
            is IOException -> {
                // "Unable to resolve host" or "...timed out" sets it true, and a null message
                // gives false. It is set before onRequestFailed, which reads it.
                hasNoConnection = (e.message?.contains("resolve host") ?: false) || (e.message?.contains("timed out") ?: false)
                onRequestFailed(offSiteRequestProcessor, e, "IOException while performing a web request: ")
                onFailure()
            }
            is IllegalStateException -> {
                onRequestFailed(offSiteRequestProcessor, e, "IllegalStateException while performing a web request: ")
            }
            is XmlPullParserException -> {
                onRequestFailed(offSiteRequestProcessor, e, "XmlPullParserException while performing a web request: ")
            }
            is OutOfMemoryError -> {
                onRequestFailed(offSiteRequestProcessor, e, "OutOfMemoryError while performing a web request: ")
                onFailure()
            }
            is JsonDataException -> {
                onRequestFailed(offSiteRequestProcessor, e, "JsonDataException while performing a web request: ")
                onFailure()
            }
            is HttpException.ClientException -> {
                onRequestFailed(offSiteRequestProcessor, e, "WebServiceError while performing a web request: ")
            }
            is Exception -> {
                onRequestFailed(offSiteRequestProcessor, e, "Exception while performing a web request: ")
                onFailure()
            }
        }
    }

    fun doAsyncRequestAndNotifyListener(connectionUrl: String?, offSiteRequestProcessor: OffSiteRequestProcessor) {
        // Runs outside the try, so exceptions from the outage check reach the caller; the try only
        // covers building and enqueuing the request.
        val (configHelper, outage) = getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor)
        if (outage) {
            return
        }

        // The response and its errors are handled later through this delegate, not in this method.
        val handler = AsyncRequestDelegate(this, offSiteRequestProcessor)
        try {
            val httpRequest = createHttpRequest(connectionUrl)
            HttpUtils.enqueueHttpRequest(httpRequest, useLongHttpTimeout(), configHelper, handler)
        } catch (e: Exception) {
            onRequestFailed(offSiteRequestProcessor, e, "Exception while enqueuing async request: ")
            onFailure()
        }
    }

    private fun onRequestFailed(offSiteRequestProcessor: OffSiteRequestProcessor, e: Throwable, message: String) {
        // && binds tighter than ||. A lost connection or a client error always notifies, even when
        // canceled; otherwise the outage status is queried, which may notify an outage instead,
        // and failure is reported only if there is no outage and the request is not canceled.
        if (hasNoConnection ||
                e is HttpException.ClientException ||
                !checkForOutage(offSiteRequestProcessor.getOffSiteOutageStatus()) && !isCanceled) {
            listener?.notifyHttpRequestFailed(e)
        }

        BaseLogger.w(e, javaClass.simpleName + " " + message)
    }

    private fun checkForOutageBeforeRequest(offSiteRequestProcessor: OffSiteRequestProcessor): Boolean {
        // Short-circuit: the processor's status is fetched only while the global outage flag is
        // set.
        return (OffSiteRequestProcessor.outageFlag.get() && checkForOutage(offSiteRequestProcessor.getOffSiteOutageStatus()))
    }

    private fun checkForOutage(offSiteOutageStatus: OffSiteOutageStatus): Boolean {
        if (offSiteOutageStatus.isOutage) {
            // Side effect relied on by every caller: a positive result has already been reported
            // to the listener, which must be non-null.
            listener!!.notifyOutageReported(offSiteOutageStatus.outageMessage)
        }
        return offSiteOutageStatus.isOutage
    }

    @Throws(HttpException.ClientException::class, Exception::class)
    internal fun extractAndCloseResponse(response: Response): T? {
        // use closes the response even when the status check or extraction throws.
        return response.use { r ->
            checkRequestWasSuccessful(r)
            doExtractResponse(r)
        }
    }

    @Throws(Exception::class)
    protected open fun doExtractResponse(response: Response) =
            doExtractResponse(response.body?.byteStream())

    @Throws(Exception::class, HttpException.ClientException::class)
    fun toExtractedResponseHandler(response: Response, offSiteRequestProcessor: OffSiteRequestProcessor, requestProcessor: IRequestProcessor) =
            ResponseConsumer(this, response, extractAndCloseResponse(response), offSiteRequestProcessor, requestProcessor)

    @Throws(Exception::class)
    protected open fun doExtractResponse(stream: InputStream?): T? =
            XmlExtractor(this).doExtractResponse(stream)

    @Deprecated("")
    @Throws(Exception::class)
    fun doExtractResponseDeprecated(stream: InputStream?): T? =
            XmlExtractor(this).doExtractResponse(stream)

    @Throws(XmlPullParserException::class, IOException::class)
    protected open fun doParseXml(parser: XmlPullParser): T? {
        throw RuntimeException("You must either provide an implementation of this method convert this request to use JSON")
    }

    protected open fun onFailure() {
    }

    // For 4xx client errors, reads the server's error message from the body and throws it as a ClientException.
    @Throws(HttpException.ClientException::class)
    private fun checkRequestWasSuccessful(response: Response) {
        val httpStatus = response.code
        // Inclusive range: 404 throws here, while 429 or 500 goes on to extraction.
        if (httpStatus in 400..415) {
            var errorMsg = ""
            // If the body can't be parsed, errorMsg stays empty, and the ClientException is thrown
            // either way.
            try {
                val input = response.body?.byteStream()
                val parser = JSONParser
                val result = parser.parse<ClientErrorResponse>(input, this.getBuildConfigHelper().isDebug)
                response.close()
                errorMsg = result?.errorMessage ?: errorMsg
            } catch (ignored: Exception) {
            }
            throw HttpException.ClientException(response.code, HttpErrorMessage("Client Error (Response Code " + response.code + ")", errorMsg))
        }
    }

    open fun defer() {
        // do nothing
    }

    open fun restore() {
        // do nothing
    }

    open val isOutdated: Boolean
        get() = false

    open val isDeferred: Boolean
        get() = false

    open fun canPostpone(): Boolean {
        return false
    }

    protected abstract fun shouldCheckOffSite(response: T): Boolean

    protected fun setPostData(key: String, value: String) {
        // Overwrites any value already stored under the same key.
        postData[key] = value
    }

    @Throws(IOException::class, JSONException::class)
    protected open fun createHttpRequest(connectionUrl: String?): Request =
            synchronized(postData) {
                HttpUtils.createHttpPost(connectionUrl, postData)
            }

    protected open fun createHttpRequestWithFile(connectionUrl: String?, file: File): Request =
            HttpUtils.createHttpPostFile(connectionUrl, postData, file)

    open fun useJson(): Boolean {
        // default implementation
        return false
    }

    open fun useLongHttpTimeout(): Boolean {
        // default implementation
        return false
    }

    @Throws(IOException::class, JSONException::class)
    fun toExecutableRequest(connectionUrl: String): ExecutableHttpRequest {
        val httpRequest = createHttpRequest(connectionUrl)
        return ExecutableHttpRequest(this, httpRequest)
    }

    /**
     * For example, {Json=true} gives {"Class":"<class name>","Json":"true"}. A post key named
     * "Class" would replace the class entry.
     */
    fun serialize(): JSONObject? {
        try {
            val wrapper = JSONObject()
            wrapper.put("Class", javaClass.name)

            for (entry in postData.entries) {
                wrapper.put(entry.key, entry.value)
            }

            return wrapper
        }
        catch (e: JSONException) {
            BaseLogger.pe(e.message)
            return null
        }
    }

    /**
     * For example, {Json=true, Password=x} gives "Json=true&Password=*******", in table order.
     * Empty data gives "".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        var prepend = true
        for (key in postData.keys) {
            if (prepend) {
                prepend = false
            }
            else {
                sb.append("&")
            }

            sb.append(key)
            sb.append("=")
            if (key == "Password") {
                sb.append("*******")
            }
            else {
                sb.append(postData[key])
            }
        }

        return sb.toString()
    }

    companion object {

        // Rebuilds a request from the output of serialize().
        @JvmStatic
        fun deserialize(jsonObject: JSONObject): BaseRequest<*>? {
            try {
                val request = Class.forName(jsonObject.getString("Class")).newInstance() as BaseRequest<*>
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (key != "Class") {
                        request.setPostData(key, jsonObject.getString(key))
                    }
                }
                return request
            } catch (e: IllegalAccessException) {
                BaseLogger.pe(e.message)
            } catch (e: InstantiationException) {
                BaseLogger.pe(e.message)
            } catch (e: ClassNotFoundException) {
                BaseLogger.pe(e.message)
            } catch (e: JSONException) {
                BaseLogger.pe(e.message)
            }
            return null
        }
    }
}
