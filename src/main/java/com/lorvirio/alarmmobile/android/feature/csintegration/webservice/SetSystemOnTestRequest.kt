/*
 * Request for the SetCSAccountTestMode action; it posts OnTest and TestDurationHours, and its
 * reply is parsed by SetSystemOnTestParser.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class SetSystemOnTestRequest(id: Int,
                             onTest: Boolean,
                             testDurationHours: Int)
    : BaseTokenRequest<SetSystemOnTestResponse>(id) {


    override fun getAction(): String {
        return "SetCSAccountTestMode"
    }

    init {

        // Both values are posted as text: the Boolean as true or false, and the hours as decimal
        // digits, so 4 becomes "4".
        setPostData("OnTest", onTest.toString())
        setPostData("TestDurationHours", testDurationHours.toString())

    }

    override fun doParseXml(parser: XmlPullParser): SetSystemOnTestResponse {
        return SetSystemOnTestParser().parse(parser)
    }

}
