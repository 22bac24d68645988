/*
 * Parses the reply to a trouble-beep acknowledgment into a new AcknowledgeTroubleBeepResponse,
 * using the shared parseResponse routine under the atbr element name.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcknowledgeTroubleBeepParser extends BaseResponseParser<AcknowledgeTroubleBeepResponse> {

    @Override
    protected AcknowledgeTroubleBeepResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        AcknowledgeTroubleBeepResponse response = new AcknowledgeTroubleBeepResponse();
        parseResponse("atbr", response, parser);
        return response;
    }
}
