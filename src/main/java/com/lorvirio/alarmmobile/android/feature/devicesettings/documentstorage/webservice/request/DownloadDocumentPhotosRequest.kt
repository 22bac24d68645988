/*
 * Builds the request that downloads document photos by id and parses the XML reply into a photo
 * response. The ids are posted once, at construction, and the parser's result is cast to the photo
 * response type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.DownloadDocumentPhotosResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

internal class DownloadDocumentPhotosRequest(accountId: Int,
                                             imageIds: ArrayList<Long>
) : BaseTokenRequest<DownloadDocumentPhotosResponse>(accountId){
    init {
        // Ids are joined with semicolons, so the list [12, 34] is posted as "12;34".
        setPostData("DocumentPhotoIds", imageIds.joinToString (";"))
    }

    override fun doParseXml(parser: XmlPullParser): DownloadDocumentPhotosResponse =
        DownloadDocumentPhotosResponseParser().parse(parser) as DownloadDocumentPhotosResponse

    override fun getAction(): String = "DownloadDocumentPhotos"
}
