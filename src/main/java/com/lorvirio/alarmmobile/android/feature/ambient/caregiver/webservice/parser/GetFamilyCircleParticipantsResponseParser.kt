/*
 * Parses the family-circle participants response rooted at "acrl". doParse hands a new response to
 * parseResponse, and parseInnerNode routes "acrs" to AmbientCareReceiverListParser for the
 * care-receiver list and "advcs" to AmbientDevicesListParser for unassociated devices, passing
 * other names to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetFamilyCircleParticipantsResponseParser
    : BaseResponseParser<GetFamilyCircleParticipantsResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetFamilyCircleParticipantsResponse {
        val response = GetFamilyCircleParticipantsResponse()
        parseResponse("acrl", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String?, response: GetFamilyCircleParticipantsResponse, parser: XmlPullParser?) {
        // Routing here uses the name argument, not parser.name as in the events-summary parser; a
        // null name matches neither branch and reaches super.
        if (name == "acrs") {
            // A new list parser is built for each matching element, and assigning its result
            // replaces any list stored earlier rather than appending to it.
            val receiversParser = AmbientCareReceiverListParser()
            val ambientReceivers = receiversParser.parse(parser)
            response.ambientCareReceiverItems = ambientReceivers
        } else if (name == "advcs") {
            val ambientDevicesParser = AmbientDevicesListParser()
            val unassociatedDevices = ambientDevicesParser.parse(parser)
            response.unassociatedAmbientDevices = unassociatedDevices
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }

    companion object
}
