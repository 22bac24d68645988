/*
 * Parses the open/close reader response. The base response attributes are read first, then an
 * optional semicolon-separated vrid attribute is turned into a list of validated reader ids.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class OpenCloseReaderResponseParser(

) : BaseResponseParser<OpenCloseReaderResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): OpenCloseReaderResponse {
        val response = OpenCloseReaderResponse()
        parseResponse("ocrr", response, parser)
        return response
    }

    override fun parseAttributes(response: OpenCloseReaderResponse, parser: XmlPullParser) {

        // The base attributes are read first, so the shared response fields are set whether or not
        // vrid is present.
        super.parseAttributes(response, parser)

        val validatedReaders: String? = parser.getAttributeValue(null, "vrid")

        // A missing or empty vrid returns early, leaving validatedReaderIds at whatever the
        // response was created with.
        if (validatedReaders.isNullOrEmpty()) {
            return
        }

        // Example: "3;;7;x" splits into "3", "", "7" and "x". The empty piece is filtered out and
        // "x" fails toIntOrNull and is dropped, giving [3, 7].
        val result = validatedReaders
            .split(Regex(";"))
            .filter {
                it.isNotEmpty()
            }
            .mapNotNull {
                it.toIntOrNull()
            }
        response.validatedReaderIds = result
    }
}
