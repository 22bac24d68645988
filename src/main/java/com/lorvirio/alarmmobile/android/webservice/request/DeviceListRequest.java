/*
 * Builds the token-authenticated "GetDeviceList" call. This class adds no post data of its own,
 * and a new DeviceListResponseParser parses the XML reply into a GetDeviceListResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DeviceListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A DeviceList request.
 */
public class DeviceListRequest extends BaseTokenRequest<GetDeviceListResponse> {

    public DeviceListRequest(int storedToken) {
        super(storedToken);
    }

    @Override
    protected GetDeviceListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is created on each call, so this request keeps no parsing state between
        // replies.
        return new DeviceListResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetDeviceList";
    }
}
