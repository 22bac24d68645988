/*
 * Reads the geolocation settings reply into a GetGeoLocationSettingsResponse. doParse creates the
 * response and hands it to the base parser's parseResponse under the "gglsr" tag name. The
 * parseAttributes override copies twelve attributes of that element into the response, after the
 * base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsResponseParser extends BaseResponseParser<GetGeoLocationSettingsResponse> {
    @Override
    protected GetGeoLocationSettingsResponse doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        GetGeoLocationSettingsResponse response = new GetGeoLocationSettingsResponse();
        parseResponse("gglsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetGeoLocationSettingsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Each flag goes through Boolean.parseBoolean, which gives true only for "true" in any
        // letter case. An absent attribute comes back as null from getAttributeValue and so reads
        // as false.
        response.setSelfSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "sel")));
        response.setOthersSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "other")));
        response.setSelfPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pause")));
        response.setOthersPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pauseother")));
        response.setAnyLiveGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "any")));
        response.setAnyOtherGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "anyother")));
        response.setHasHomeFence(Boolean.parseBoolean(parser.getAttributeValue(null, "hhf")));
        response.setIsCommercial(Boolean.parseBoolean(parser.getAttributeValue(null, "ic")));
        // The address is stored exactly as given and stays null when "sa" is absent.
        response.setStreetAddress(parser.getAttributeValue(null, "sa"));
        // The coordinates have no fallback, unlike the flags. A missing "gflat" or "gflon" makes
        // Double.parseDouble throw a NullPointerException, and non-numeric text throws a
        // NumberFormatException; either one ends the parse. Text such as "59.91" becomes 59.91.
        response.setGeoFenceLatitude(Double.parseDouble(parser.getAttributeValue(null, "gflat")));
        response.setGeoFenceLongitude(Double.parseDouble(parser.getAttributeValue(null, "gflon")));
        response.setHomeFenceHasLowGeoAccuracy(Boolean.parseBoolean(parser.getAttributeValue(null, "hfhlga")));
    }
}
