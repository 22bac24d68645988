/*
 * Parses the gpmlr power-meter list response. Attributes come from the parent class; a child
 * element named l is read as the meter list, and every other child goes back to the base handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MeterListResponseParser extends BaseResponseParser<GetPowerMeterListResponse> {

    @Override
    protected GetPowerMeterListResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetPowerMeterListResponse response = new GetPowerMeterListResponse();
        parseResponse("gpmlr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(GetPowerMeterListResponse response, XmlPullParser xpp) {
        // Only calls super, so the attributes read are exactly those of BaseResponseParser.
        super.parseAttributes(response, xpp);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetPowerMeterListResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // A switch on a String compares with equals, so tag names match case-sensitively; a second
        // l child would call setMeterList again with the later list.
        switch (nodeName) {
            case "l":
                MeterListItemListParser meterListParser = new MeterListItemListParser();
                response.setMeterList(meterListParser.parse(xpp));
                break;
            default:
                super.parseInnerNode(nodeName, response, xpp);
                break;
        }
    }

}
