/*
 * Turns a "gtrr" XML reply into a GetTripRouteResponse through the shared parseResponse. The "r"
 * child becomes the route, a list of car locations read from "cli" elements, and any other child
 * name is passed to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTripRouteResponseParser extends BaseResponseParser<GetTripRouteResponse> {

    @Override
    protected GetTripRouteResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetTripRouteResponse response = new GetTripRouteResponse();

        parseResponse("gtrr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetTripRouteResponse response, XmlPullParser parser) {

        // Only delegates, so this reply reads no attributes of its own here.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetTripRouteResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "r":
                // A new list parser is built on each call, so no parser state carries over from
                // one reply to the next.
                response.setCarLocationList(new CarLocationItemListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, response, parser);
        }
    }
}
