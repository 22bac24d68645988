/*
 * Builds an OpenCloseShadesResponse from the open/close shades reply. It overrides no inner-node
 * handling, so every element gets the base response parser's treatment.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.OpenCloseShadesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseShadesResponseParser extends BaseResponseParser<OpenCloseShadesResponse> {

    @Override
    protected OpenCloseShadesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        OpenCloseShadesResponse response = new OpenCloseShadesResponse();

        // ocsr names the root element that the base parser reads for this response.
        parseResponse("ocsr", response, parser);

        return response;
    }

}
