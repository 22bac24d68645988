package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class SilencePanelRequest
/**
 * Constructor.
 *
 * @param panelId Id of panel the command is sent to.
 */(panelId: Int, private val command: SWACommandRequestEnum) : BaseTokenRequest<SilencePanelResponse>(panelId) {
    init {
        // The command is set once at construction, so each request carries one fixed command.
        setIntPostData("Command", command.value)
    }

    protected override fun getAction(): String = "SilencePanel"

    // The response body is read as JSON, as doExtractResponse expects.
    public override fun useJson(): Boolean {
        return true
    }

    /**
     * Extract the SilencePanelResponse from the request's response object.
     *
     * @param response Request's response.
     * @return SilencePanelResponse parsed from the JSON body.
     * @throws IOException             Overriding methods may throw IOException
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): SilencePanelResponse? {
        // A missing body gives a null stream, which is passed on to JSONParser.
        val `is` = response.body?.byteStream()
        // The debug flag is passed through to the JSON parser.
        val result = JSONParser.parse(`is`, SilencePanelResponse::class.java, getBuildConfigHelper().isDebug())
        // The response is closed after parsing, once the body stream has been read.
        response.close()
        return result
    }

    companion object
}
