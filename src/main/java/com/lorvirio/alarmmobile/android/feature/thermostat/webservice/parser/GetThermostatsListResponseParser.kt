/*
 * Parses the thermostat list response from XML. The root tag is passed to the base parser, an
 * attribute on it sets a remote-sensor-card flag, and two known child nodes go to dedicated list
 * parsers. Any other child falls through to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetThermostatsListResponseParser : BaseResponseParser<GetThermostatsListResponse>() {
    override fun doParse(parser: XmlPullParser): GetThermostatsListResponse {
        val response = GetThermostatsListResponse()
        parseResponse("gtlr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetThermostatsListResponse?, parser: XmlPullParser?) {
        // Base attributes are read first. The flag then defaults to false when its attribute is
        // absent.
        super.parseAttributes(response, parser)

        // A null response skips setting the flag without error.
        response?.apply {
            setShowRemoteTempSensorMobileAppCard(getBoolean(
                parser,
                "ssrts",
                false
            ))
        }
    }

    override fun parseInnerNode(nodeName: String?, response: GetThermostatsListResponse?, parser: XmlPullParser?) {
        // Each known node replaces the whole list on the response rather than appending. A null
        // response leaves that node unparsed by this method.
        when (nodeName) {
            "tl" ->
                response?.apply {
                    this.thermostatsList = ThermostatItemListParser().parse(parser)
                }
            "rtsl" ->
                response?.apply {
                    this.remoteTemperatureSensorsList = RemoteTemperatureSensorItemListParser().parse(parser)
                }
            else ->
                super.parseInnerNode(nodeName, response, parser)
        }
    }

    companion object
}
