/*
 * Builds the token-based request that dismisses panic messages: the command ids string is posted
 * under "CommandIds" at construction, the action is "DismissPanicMessages", and the reply becomes
 * a plain BaseResponse without reading XML.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

class DismissPanicMessagesRequest(xtraInfo: Int, commandIds: String) : BaseTokenRequest<BaseResponse>(xtraInfo) {
    init {
        setPostData("CommandIds", commandIds)
    }

    override fun getAction(): String = "DismissPanicMessages"

    override fun doParseXml(parser: XmlPullParser): BaseResponse {
        return BaseResponse()
    }
}
