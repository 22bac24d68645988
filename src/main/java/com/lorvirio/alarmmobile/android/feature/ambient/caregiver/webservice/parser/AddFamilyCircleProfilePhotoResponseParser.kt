/*
 * Builds an AddFamilyCircleProfilePhotoResponse and fills it through the base class's
 * parseResponse, with "afcppr" as the element name to read, then returns the filled object.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class AddFamilyCircleProfilePhotoResponseParser : BaseResponseParser<AddFamilyCircleProfilePhotoResponse>() {

    override fun doParse(parser: XmlPullParser?): AddFamilyCircleProfilePhotoResponse {
        val response = AddFamilyCircleProfilePhotoResponse()
        parseResponse("afcppr", response, parser)
        return response
    }

    companion object
}
