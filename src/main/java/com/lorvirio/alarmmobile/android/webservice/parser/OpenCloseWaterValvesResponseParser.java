/*
 * Parses the ocwvr water valve response, reading only the attributes that BaseResponseParser
 * handles and leaving child elements to the base handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseWaterValvesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseWaterValvesResponseParser extends BaseResponseParser<OpenCloseWaterValvesResponse> {

    @Override
    protected OpenCloseWaterValvesResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        OpenCloseWaterValvesResponse response = new OpenCloseWaterValvesResponse();
        parseResponse("ocwvr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(OpenCloseWaterValvesResponse response, XmlPullParser xpp) {
        // Any extra field read from this element would go after this super call, as the other
        // response parsers do.
        super.parseAttributes(response, xpp);
    }

}
