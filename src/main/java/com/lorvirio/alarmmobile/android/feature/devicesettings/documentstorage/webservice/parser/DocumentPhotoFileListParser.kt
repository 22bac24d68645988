/*
 * Parses a list of DocumentPhotoFile entries from elements named "dpf" and reads each entry with a
 * fresh DocumentPhotoFileParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class DocumentPhotoFileListParser : ArrayListParser<DocumentPhotoFile>() {
    override fun getListElementName(): String = "dpf"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): DocumentPhotoFile? {
        // The nullable result is passed back to the base list parser as it is.
        return DocumentPhotoFileParser().parse(parser)
    }
}
