/*
 * Parses the gdcsr dashboard card settings response. The root name goes to the inherited
 * parseResponse, and a dclio child becomes the card list through DashboardCardListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardCardSettingsResponseParser extends BaseResponseParser<GetDashboardCardSettingsResponse> {

    @Override
    protected GetDashboardCardSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDashboardCardSettingsResponse response = new GetDashboardCardSettingsResponse();

        parseResponse("gdcsr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetDashboardCardSettingsResponse response,
                                  XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "dclio":
                // The list parser collects the dcli entries found inside dclio.
                response.setDashboardCardSettingsList(new DashboardCardListParser().parse(parser));
                break;
            // Other names fall back to the inherited handling, so the base child elements are
            // still parsed.
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
