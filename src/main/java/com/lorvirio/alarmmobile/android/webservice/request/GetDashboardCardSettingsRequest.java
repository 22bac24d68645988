/*
 * Builds the token-authenticated "GetDashboardCardSettings" call. It posts nothing itself and
 * reads the reply into a GetDashboardCardSettingsResponse through a new
 * DashboardCardSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DashboardCardSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A dashboard card settings request.
 */
public class GetDashboardCardSettingsRequest extends BaseTokenRequest<GetDashboardCardSettingsResponse> {

    public GetDashboardCardSettingsRequest(int storedToken) {
        super(storedToken);
    }

    @Override
    protected GetDashboardCardSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The parser class name lacks the "Get" prefix of the response and action names, so
        // matching on the action name will not find it.
        return new DashboardCardSettingsResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetDashboardCardSettings";
    }

}
