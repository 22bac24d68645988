/*
 * Posts the "AccountRecovery" action as JSON and turns the HTTP reply into an
 * AccountRecoveryResponse. The post carries the Haiku value, the customer identifier under
 * UserInfo and the culture. These fields are set once during construction. doExtractResponse reads
 * the whole body as UTF-8 text, prints it in debug builds and hands it to the Moshi adapter for
 * AccountRecoveryResponse. No response triggers an off-site check.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request

import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.AccountRecoveryResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class AccountRecoveryRequest(customerId: String, culture: String) : BaseActionRequest<AccountRecoveryResponse>() {

    override fun getBuildConfigHelper(): AlarmBuildConfig = AlarmBuildConfig()

    /**
     * Runs after the constructor parameters are bound. Here customerId goes out under the key
     * UserInfo, whereas LoginSetupRequest sends it as EmailAddress.
     */
    init {
        setPostData("Haiku", VersionUtils.getHaiku())
        setPostData("UserInfo", customerId)
        setPostData("Culture", culture)
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun shouldCheckOffSite(response: AccountRecoveryResponse): Boolean {
        return false
    }

    override fun getAction(): String {
        return "AccountRecovery"
    }

    @Throws(Exception::class)
    override fun doExtractResponse(response: Response): AccountRecoveryResponse? {
        val body: ResponseBody? = response.body
        // A missing body leaves stream null, so the stream!! below throws NullPointerException
        // before anything is parsed.
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val printOutput = getBuildConfigHelper().isDebug

        // Reading stops at the end of the stream
        val reader: Reader = InputStreamReader(stream!!, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        while (true) {
            val line = bufferedReader.readLine()
            // An empty body leaves the builder empty, and Moshi rejects the empty string with an
            // exception instead of returning null.
            if (line == null) {
                break
            }
            // readLine drops line terminators, so a multi-line body is joined into one string;
            // JSON whitespace outside strings is unaffected by this.
            builder.append(line)
        }
        stream.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (printOutput) {
            BaseLogger.pi(json)
        }

        val result = parser.moshi.adapter(AccountRecoveryResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    companion object
}
