/*
 * Turns a "gatr" XML reply into a GetAllTripsResponse by passing a new response and the root name
 * to the shared parseResponse. The parseInnerNode override maps the "tl" child to the trip list,
 * which TripItemListParser builds from "ti" elements, and passes any other name to the base
 * parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllTripsResponseParser extends BaseResponseParser<GetAllTripsResponse> {

    @Override
    protected GetAllTripsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetAllTripsResponse response = new GetAllTripsResponse();

        parseResponse("gatr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetAllTripsResponse response, XmlPullParser parser) {

        // Only delegates, so no attribute specific to this reply is read.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetAllTripsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "tl":
                response.setTripList(new TripItemListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, response, parser);
        }
    }
}
