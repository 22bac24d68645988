/*
 * Drives BaseRequest's answer handling with hand-built OkHttp responses and a real
 * RequestProcessor. probe makes a fresh login request whose listener writes each outcome to
 * events. deliver turns a response into a handler and consumes it, and clientError catches the
 * exception that building the handler throws. The outage field is read on every call, so a test
 * can switch an outage on halfway through.
 */
package com.lorvirio.alarmmobile.core.webservice.request

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteOutageStatus
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

/**
 * What the request path does with the server's answer: XML is parsed by the request, a 4xx
 * becomes a ClientException carrying the server's "detail" text that the user is shown, a 5xx
 * during an off-site outage reports the outage instead of a response; a postponed request is
 * stored and rebuilt with its post data, and the password never reaches the log text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRequestTest {

    /**
     * A minimal request with two post fields that never checks for an off-site outage. Its result
     * is the "v" attribute of the root XML element.
     */
    class LoginProbe : BaseRequest<String>() {
        init {
            setPostData("UserName", "jordan")
            setPostData("Password", "Lakeside-2041")
        }
        /**
         * LoginProbe is a nested class, not an inner one, so it can reach only the companion's
         * helper and not the test instance's fields.
         */
        override fun getBuildConfigHelper(): BuildConfigHelper = helper
        override fun shouldCheckOffSite(response: String) = false
        override fun doParseXml(parser: XmlPullParser): String? = parser.getAttributeValue(null, "v")
    }

    /**
     * Each listener call is stored as "kind:value", in the order the calls arrive.
     */
    private val events = mutableListOf<String>()
    /**
     * This is a var, read through offSite on each call, so changing it affects every later
     * delivery.
     */
    private var outage = OffSiteOutageStatus(false, "")
    private val offSite = object : OffSiteRequestProcessor {
        override fun getOffSiteOutageStatus() = outage
    }
    /**
     * The processor is built lazily, on first use, after the fields it needs are set.
     */
    private val processor: IRequestProcessor by lazy {
        RequestProcessor.newInstance("http://localhost/servlet", object : RequestProcessorClient {
            override fun getBuildConfigHelper() = helper
            override fun getShouldDeferRequest() = false
            override fun getRequestProcessor(): IRequestProcessor = throw UnsupportedOperationException()
        }, offSite)
    }

    private fun probe() = LoginProbe().apply {
        listener = object : RequestListener<String> {
            override fun notifyHttpRequestComplete(response: String?) { events.add("complete:$response") }
            override fun notifyHttpRequestFailed(throwable: Throwable) { events.add("failed:$throwable") }
            override fun notifyOutageReported(outageMessage: String) { events.add("outage:$outageMessage") }
        }
    }

    /**
     * The response builder requires a request, a protocol and a message; only the code, body and
     * media type vary between tests.
     */
    private fun response(code: Int, body: String, type: String) = Response.Builder()
        .request(Request.Builder().url("http://localhost/servlet").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("m")
        .body(body.toResponseBody(type.toMediaType()))
        .build()

    /**
     * consume(false) is what finally calls the listener; building the handler alone does not.
     */
    private fun deliver(code: Int, body: String) =
        probe().toExtractedResponseHandler(response(code, body, "text/xml"), offSite, processor).consume(false)

    /**
     * A 4xx response throws while the handler is being built, so the exception is caught there.
     * fail is not known to Kotlin as never returning, so the throw after it satisfies the return
     * type.
     */
    private fun clientError(code: Int, body: String): HttpException.ClientException {
        try {
            probe().toExtractedResponseHandler(response(code, body, "application/json"), offSite, processor)
        } catch (e: HttpException.ClientException) {
            return e
        }
        fail("no ClientException for $code")
        throw AssertionError()
    }

    @Test
    fun responsesClientErrorsAndOutages() {
        deliver(200, "<r v=\"ok\"/>")
        assertEquals(listOf("complete:ok"), events)

        val context = RuntimeEnvironment.getApplication()
        // The "detail" text of a JSON body becomes exactly the message the user is shown.
        val denied = clientError(401, "{\"detail\": \"2 attempts left\"}")
        assertEquals(401, denied.errorCode)
        assertEquals("2 attempts left", HttpRequestFailMessageProvider.getRequestFailedErrorMessage(denied, context))
        // A body that is not JSON leaves the server message empty, and the user sees a generic
        // message that ends with the error code.
        val unreadable = clientError(415, "<html/>")
        assertEquals("", unreadable.errorMessage.serverErrorMessage)
        assertTrue(HttpRequestFailMessageProvider.getRequestFailedErrorMessage(unreadable, context).endsWith("(Error code: 6)"))

        events.clear()
        // A 503 with no outage is still parsed and completed, giving "complete:late".
        deliver(503, "<r v=\"late\"/>")
        outage = OffSiteOutageStatus(true, "Service outage")
        // During an outage the listener gets only the outage text; the parsed "lost" response is
        // never reported.
        deliver(503, "<r v=\"lost\"/>")
        // A 200 response still completes while the outage flag is set.
        deliver(200, "<r v=\"fine\"/>")
        assertEquals(listOf("complete:late", "outage:Service outage", "complete:fine"), events)
    }

    @Test
    fun storedRequestIsRebuiltAndLogTextHidesThePassword() {
        val request = probe()
        assertTrue(!request.toString().contains("Lakeside-2041"))
        // Log text replaces the password with seven asterisks.
        assertTrue(request.toString().contains("Password=*******"))

        val stored = request.serialize()!!
        // The JSON is sent through its string form to prove the request can be rebuilt from stored
        // text, not only from the object.
        val rebuilt = BaseRequest.deserialize(JSONObject(stored.toString()))!!
        assertEquals(LoginProbe::class.java, rebuilt.javaClass)
        assertEquals(stored.asMap(), rebuilt.serialize()!!.asMap())
        // The stored form keeps the class name under "Class" along with the real, unmasked post
        // values.
        assertEquals(mapOf("Class" to LoginProbe::class.java.name, "UserName" to "jordan", "Password" to "Lakeside-2041"), stored.asMap())
    }

    /**
     * Reads every key's value as a string, which is enough here since all stored values are text.
     */
    private fun JSONObject.asMap() = keys().asSequence().associateWith { getString(it) }

    companion object {
        val helper = object : BuildConfigHelper {
            override fun debugUsesDevServer() = false
            override fun debugUsesLocalServer() = false
            override fun debugUsesCustomServer() = false
            override fun debugUsesTestServer() = false
            override fun debugUsesTempTestServer() = false
            override fun allowedCustomHostNames() = emptySet<String>()
            override fun isDebug() = false
        }
    }
}
