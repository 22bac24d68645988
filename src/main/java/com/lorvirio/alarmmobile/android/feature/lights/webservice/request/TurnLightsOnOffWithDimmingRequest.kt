/*
 * Builds the TurnLightsOnOffWithDimming request by joining single-light and group commands into
 * one XML document, sent as the LightsCommandsXml post field. It then parses the JSON reply into
 * TurnLightsOnOffWithDimmingResponse.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.TurnLightsOnOffWithDimmingResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Turn Lights On/Off With Dimming request.
 */
class TurnLightsOnOffWithDimmingRequest constructor(requestId: Int, lightCommands: ArrayList<SingleLightCommandWithDimming>,
                                                    groupCommands: ArrayList<LightGroupCommand>
) :
    BaseTokenRequest<TurnLightsOnOffWithDimmingResponse>(requestId) {

    /**
     * Produces lcwd holding slcwdl, then lgcwdl. Both wrappers are always written, so one light
     * and no groups yields <lcwd><slcwdl><slcwd .../></slcwdl><lgcwdl></lgcwdl></lcwd>.
     */
    init {
        val lightsCommandsXmlBuilder = StringBuilder()
        lightsCommandsXmlBuilder.append("<lcwd>")
        lightsCommandsXmlBuilder.append("<slcwdl>")
        // Elements are appended in list order, so commands keep the caller's order.
        for(command in lightCommands) {
            lightsCommandsXmlBuilder.append(command.commandXml)
        }
        lightsCommandsXmlBuilder.append("</slcwdl>")
        lightsCommandsXmlBuilder.append("<lgcwdl>")
        for(command in groupCommands) {
            lightsCommandsXmlBuilder.append(command.commandXml)
        }
        lightsCommandsXmlBuilder.append("</lgcwdl>")
        lightsCommandsXmlBuilder.append("</lcwd>")
        // The XML is built once here, so changing the passed lists afterwards does not change the
        // request.
        setPostData("LightsCommandsXml", lightsCommandsXmlBuilder.toString())
    }

    override fun getAction(): String = "TurnLightsOnOffWithDimming"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): TurnLightsOnOffWithDimmingResponse? {
        val inputStream = response.body?.byteStream()

        val result = JSONParser.parse(inputStream, TurnLightsOnOffWithDimmingResponse::class.java, getBuildConfigHelper().isDebug)

        // Closed only after parsing, because the parser consumes the body stream.
        response.close()

        return result
    }
}
