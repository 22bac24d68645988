/*
 * Fetches solar data under the GetSolarData action. The XML reply is handed to
 * GetSolarDataResponseParser.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.solar.webservices.parser.GetSolarDataResponseParser
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse
import org.xmlpull.v1.XmlPullParser

open class GetSolarDataRequest(sessionId: Int) : BaseTokenRequest<GetSolarDataResponse>(sessionId) {

  /**
   * A new parser is built on each call, so no parse state is carried over between replies.
   */
  override fun doParseXml(parser: XmlPullParser): GetSolarDataResponse {
    return GetSolarDataResponseParser().parse(parser)
  }

  override fun getAction(): String = "GetSolarData"

}
