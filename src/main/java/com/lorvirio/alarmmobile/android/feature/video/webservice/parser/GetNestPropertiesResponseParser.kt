/*
 * Parses the properties response. doParse creates an empty response and hands it to parseResponse
 * under the expected root element name. parseAttributes keeps the base class's field parsing and
 * then fills this response's own fields. The access token arrives encrypted and is decrypted
 * before it is stored; the other fields are copied as read.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptor
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptorImpl
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetNestPropertiesResponseParser : BaseResponseParser<GetNestPropertiesResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser?): GetNestPropertiesResponse {
        var response = GetNestPropertiesResponse()

        parseResponse("GetNestPropertiesResponse", response, parser)

        return response
    }

    override fun parseAttributes(response: GetNestPropertiesResponse, parser: XmlPullParser?) {

        super.parseAttributes(response, parser)

        // A new decryptor is created on every call.
        val decryptor: MobileWebServicesDecryptor = MobileWebServicesDecryptorImpl()

        // A missing token yields an empty string, which is still passed to decryptItem.
        val encryptedToken = getString(parser, "EncryptedAccessToken", "")

        // Only the decrypted value is stored; the encrypted text is not kept on the response.
        response.accessToken = decryptor.decryptItem(encryptedToken)

        // These three fields are copied unchanged, each falling back to an empty string.
        response.projectId = getString(parser, "ProjectId", "")
        response.baseUrl = getString(parser, "BaseServiceUrl", "")
        response.clientId = getString(parser, "ClientId", "")
        // The raw string is handed to the response, which parses it (an empty string means no time).
        response.setExpirationTimeUTC(getString(parser, "ExpirationTimeUtc", ""))
    }
}
