/*
 * Reads one DocumentPhotoFile from the attributes of the current XML element. doParse makes an
 * empty instance, parseAttributes copies eight attributes into it, and the filled instance is
 * returned.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DocumentPhotoFileParser : BaseParser<DocumentPhotoFile?>() {
    override fun doParse(parser: XmlPullParser?): DocumentPhotoFile {
        val documentPhotoFile = DocumentPhotoFile()

        parseAttributes(documentPhotoFile, parser)

        return documentPhotoFile
    }

    /**
     * Each field takes the value given as the last argument (0L, 0 or an empty string) as its
     * fallback, so a field is zero or empty rather than null.
     */
    protected fun parseAttributes(documentPhotoFile: DocumentPhotoFile, parser: XmlPullParser?) {
        documentPhotoFile.documentImageId = getLong(parser, "dii", 0L)
        documentPhotoFile.fileExtension = getString(parser, "fe", "")
        documentPhotoFile.resolutionDpi = getInteger(parser, "rd", 0)
        documentPhotoFile.bitDepth = getInteger(parser, "bd", 0)
        documentPhotoFile.originalFileSizeMb = getInteger(parser, "ofsm", 0)
        documentPhotoFile.compressedFileSizeMb = getInteger(parser, "cfsm", 0)
        documentPhotoFile.originalFileName = getString(parser, "ofn", "")
        // The photo content is kept as the attribute's string, and nothing here decodes it.
        documentPhotoFile.photoFileBytes = getString(parser, "pfb", "")
    }
}
