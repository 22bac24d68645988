/*
 * Parses the camera list response rooted at clr into a GetCameraListResponse. doParse passes the
 * root name to the inherited parseResponse. parseInnerNode routes CameraGroups and cl children to
 * their list parsers and sends every other child to the inherited handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraListResponseParser extends BaseResponseParser<GetCameraListResponse> {

    @Override
    protected GetCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetCameraListResponse response = new GetCameraListResponse();

        parseResponse("clr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetCameraListResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetCameraListResponse response,
                                  XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "CameraGroups":
                response.setCameraGroupItemList(new CameraGroupListParser().parse(parser));
                break;
            case "cl":
                // The no-argument list parser expects cli item elements.
                response.setCameraList(new CameraListItemListParser().parse(parser));
                break;
            // Falling through to super keeps the base-class child handling for all other names.
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
