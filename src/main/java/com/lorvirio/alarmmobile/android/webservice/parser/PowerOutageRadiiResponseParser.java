/*
 * Parses the gporr response: its rl child element is read by RadiusListParser into the response's
 * radius list, while other children and all attributes follow the base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PowerOutageRadiiResponseParser extends BaseResponseParser<GetPowerOutageRadiiResponse> {

    @Override
    protected GetPowerOutageRadiiResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetPowerOutageRadiiResponse response = new GetPowerOutageRadiiResponse();
        parseResponse("gporr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(GetPowerOutageRadiiResponse response, XmlPullParser xpp) {
        // Only calls super, so no attributes beyond the base ones are read.
        super.parseAttributes(response, xpp);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetPowerOutageRadiiResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // Any nodeName other than rl, including unknown tags, falls through to the base
        // implementation; a null nodeName would throw NullPointerException from the String switch.
        switch (nodeName) {
            case "rl":
                RadiusListParser radiusListParser = new RadiusListParser();
                response.setRadiusList(radiusListParser.parse(xpp));
                break;
            default:
                super.parseInnerNode(nodeName, response, xpp);
                break;
        }
    }

}
