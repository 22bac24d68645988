/*
 * Builds a TurnOnIrrigationZonesResponse from the "toaizr" element with the inherited
 * parseResponse. It reads no attribute or child element of its own.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TurnOnIrrigationZonesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TurnOnIrrigationZonesResponseParser extends BaseResponseParser<TurnOnIrrigationZonesResponse> {

    @Override
    protected TurnOnIrrigationZonesResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        TurnOnIrrigationZonesResponse response = new TurnOnIrrigationZonesResponse();
        parseResponse("toaizr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(TurnOnIrrigationZonesResponse response, XmlPullParser xpp) {
        // This only delegates, so it behaves as if the method were left out. Any attribute read
        // added for this response belongs after this call, so the base fields are still filled.
        super.parseAttributes(response, xpp);
    }
}
