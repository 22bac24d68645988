/*
 * Parses the download-document-photos response, whose root element is "ddp", into a
 * DownloadDocumentPhotosResponse. Its photo list is filled from the "dpfl" child through
 * DocumentPhotoFileListParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class DownloadDocumentPhotosResponseParser : BaseResponseParser<DownloadDocumentPhotosResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    protected override fun doParse(parser: XmlPullParser?): DownloadDocumentPhotosResponse {
        val response = DownloadDocumentPhotosResponse()

        parseResponse("ddp", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected override fun parseInnerNode(elementName: String?, response: DownloadDocumentPhotosResponse, parser: XmlPullParser?) {
        // Only "dpfl" is handled and super is not called, so other child names change nothing
        // here. A second "dpfl" would replace the list parsed from the first.
        when (elementName) {
            "dpfl" -> response.documentPhotoFiles = DocumentPhotoFileListParser().parse(parser)
        }
    }
}
