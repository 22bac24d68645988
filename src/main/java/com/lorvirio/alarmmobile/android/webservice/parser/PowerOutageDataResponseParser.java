/*
 * Parses the gpodr power outage response, reading latitude, longitude, percent and radius as
 * required attributes on top of the base ones.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PowerOutageDataResponseParser extends BaseResponseParser<GetPowerOutageDataResponse> {

    @Override
    protected GetPowerOutageDataResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetPowerOutageDataResponse response = new GetPowerOutageDataResponse();
        parseResponse("gpodr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(GetPowerOutageDataResponse response, XmlPullParser xpp) {
        super.parseAttributes(response, xpp);

        // These four attributes have no fallback: a missing one gives null, which makes
        // Double.parseDouble throw NullPointerException and Integer.parseInt throw
        // NumberFormatException, and a malformed number throws NumberFormatException.
        response.setLatitude(Double.parseDouble(xpp.getAttributeValue(null, "la")));
        response.setLongitude(Double.parseDouble(xpp.getAttributeValue(null, "lo")));
        response.setPercent(Integer.parseInt(xpp.getAttributeValue(null, "p")));
        response.setRadius(Integer.parseInt(xpp.getAttributeValue(null, "r")));
    }

}
