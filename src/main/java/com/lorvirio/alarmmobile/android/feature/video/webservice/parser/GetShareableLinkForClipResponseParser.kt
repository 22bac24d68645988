/*
 * Parses the shareable-link response for a saved clip. It creates an empty response and passes it
 * to parseResponse under its root element name. The access URL, branding header and protection
 * flag are then added to the base saved-clip fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseSavedClipResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Parses the response holding the shareable link for a saved clip.
 */
class GetShareableLinkForClipResponseParser : BaseSavedClipResponseParser<GetShareableLinkForClipResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser?): GetShareableLinkForClipResponse? {
        var response = GetShareableLinkForClipResponse()

        parseResponse("slfcr", response, parser)

        return response
    }

    /**
     * Allows the derived response to do additional parsing.
     *
     * @param parser
     */
    override fun parseAttributes(response: GetShareableLinkForClipResponse?, parser: XmlPullParser?) {

        // The base saved-clip attributes are read first; the lines below only add fields.
        super.parseAttributes(response, parser)

        // Because of the ?. calls, a null response skips every assignment instead of throwing.
        response?.accessUrl = getString(parser, "au", "")

        response?.dealerBrandingMessageHeader = getString(parser, "dbmh", "")

        // isProtected falls back to false when the flag is absent.
        response?.isProtected = getBoolean(parser, "ip", false)
    }
}
