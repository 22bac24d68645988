/*
 * Turns an "lcr" XML reply into a LocateCarResponse by passing a new response and the root name to
 * parseResponse. No hook is overridden, so the response holds only what the base parser reads.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocateCarResponseParser extends BaseResponseParser<LocateCarResponse> {
    @Override
    protected LocateCarResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        LocateCarResponse response = new LocateCarResponse();

        parseResponse("lcr", response, parser);

        return response;
    }
}
