/*
 * Sends a care receiver's profile photo to the AddFamilyCircleProfilePhoto action as form fields
 * and reads the reply as XML. Construction adds the three fields, and doParseXml turns the parsed
 * reply into the typed response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AddFamilyCircleProfilePhotoResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class AddFamilyCircleProfilePhotoRequest(
    userId: Int,
    careReceiverId: Int,
    imageType: String,
    encodedImage: String
) : BaseTokenRequest<AddFamilyCircleProfilePhotoResponse>(userId) {
    /**
     * Delegates to a new AddFamilyCircleProfilePhotoResponseParser each time, and the cast throws
     * ClassCastException if that parser returns any other type.
     */
    override fun doParseXml(parser: XmlPullParser): AddFamilyCircleProfilePhotoResponse {
        return AddFamilyCircleProfilePhotoResponseParser().parse(parser) as AddFamilyCircleProfilePhotoResponse
    }

    override fun getAction(): String = "AddFamilyCircleProfilePhoto"

    init {
        setIntPostData("CareReceiverId", careReceiverId)
        setPostData("Ext", imageType)
        setPostData("PhotoBase64Encoded", encodedImage)
    }
}
