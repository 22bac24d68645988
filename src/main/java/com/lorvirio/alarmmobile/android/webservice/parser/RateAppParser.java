/*
 * Parses the rta response into a ReviewAppResponse using only the attribute and child handling of
 * BaseResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ReviewAppResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RateAppParser extends BaseResponseParser<ReviewAppResponse> {

    @Override
    protected ReviewAppResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        ReviewAppResponse response = new ReviewAppResponse();
        // The root element name handed to parseResponse is rta; the other response parsers pass
        // their own tags in the same way.
        parseResponse("rta", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(ReviewAppResponse response, XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
    }

}
