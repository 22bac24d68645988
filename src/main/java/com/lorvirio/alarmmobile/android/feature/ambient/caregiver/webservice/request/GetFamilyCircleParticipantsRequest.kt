/*
 * Fetches the family circle participants by sending the ambient care receivers list action with
 * only the user id. The XML reply is parsed by GetFamilyCircleParticipantsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.GetFamilyCircleParticipantsResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Family circle participants request.
 *
 * Uses the ambient care receivers list action and parser.
 */
class GetFamilyCircleParticipantsRequest(
    userId: Int
) : BaseTokenRequest<GetFamilyCircleParticipantsResponse>(userId) {

    override fun getAction(): String = "GetAmbientCareReceiversList"

    override fun doParseXml(parser: XmlPullParser): GetFamilyCircleParticipantsResponse {
        // A new parser instance is made for each reply, so no parse state carries over from one
        // call to the next.
        return GetFamilyCircleParticipantsResponseParser().parse(parser)
    }
}
