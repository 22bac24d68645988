/*
 * Parses the device-list response rooted at "dlr" into a GetDeviceListResponse. The root
 * attributes give the panel type, unit description and time zone. A "dl" child is handed to
 * DeviceItemListParser, which reads its "dev" items. Other children go to the base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Data parser for the GetDeviceList response. Not actual JSON serialization.
 *
 */
public class DeviceListResponseParser extends BaseResponseParser<GetDeviceListResponse> {

    @Override
    protected GetDeviceListResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetDeviceListResponse resultObj = new GetDeviceListResponse();

        // "dlr" is the root element name of this response.
        parseResponse("dlr", resultObj, xpp);

        return resultObj;
    }

    @Override
    protected void parseAttributes(GetDeviceListResponse response, XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        // pt is required. When it is missing, the null passed to Integer.parseInt throws
        // NumberFormatException.
        response.setPanelType(Integer.parseInt(xpp.getAttributeValue(null, "pt")));
        // ud and zitz are stored as raw strings. Each is null when the attribute is absent.
        response.setUnitDescription(xpp.getAttributeValue(null, "ud"));
        response.setZoneInfoTimeZone(xpp.getAttributeValue(null, "zitz"));
    }

    @Override
    protected void parseInnerNode(String name, GetDeviceListResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        switch (name) {
            // The "dl" child holds the device list, and DeviceItemListParser reads its "dev" item
            // elements.
            case "dl": {
                response.setDeviceList(new DeviceItemListParser().parse(xpp));
                break;
            }
            default:
                super.parseInnerNode(name, response, xpp);
                break;
        }
    }
}
