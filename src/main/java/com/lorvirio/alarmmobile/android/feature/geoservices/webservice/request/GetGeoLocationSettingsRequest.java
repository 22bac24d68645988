/*
 * Builds the token-based request for the geolocation settings. It adds no post data of its own
 * beyond the appointment id given to BaseTokenRequest. getAction names "GetGeoLocationSettings",
 * and doParseXml reads the reply through a new GetGeoLocationSettingsResponseParser, which fills
 * every settings field.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoLocationSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsRequest extends BaseTokenRequest<GetGeoLocationSettingsResponse> {

    public GetGeoLocationSettingsRequest(int selectedAppointmentId) {
        super(selectedAppointmentId);
    }

    @Override
    protected GetGeoLocationSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetGeoLocationSettingsResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetGeoLocationSettings";
    }
}
