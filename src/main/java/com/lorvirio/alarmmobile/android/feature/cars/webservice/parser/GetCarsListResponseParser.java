/*
 * Turns a "gclr" XML reply into a GetCarsListResponse through the shared parseResponse. The
 * parseInnerNode override maps the "cal" child to the car list, which CarItemListParser parses
 * with its default "cai" item name, and passes any other name to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCarsListResponseParser extends BaseResponseParser<GetCarsListResponse> {
    @Override
    protected GetCarsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCarsListResponse response = new GetCarsListResponse();

        parseResponse("gclr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetCarsListResponse response, XmlPullParser parser) {
        // Adds nothing to the base attribute handling; the override only delegates.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetCarsListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "cal":
                response.setCarsList(new CarItemListParser().parse(parser));
                break;
            default:
                // Any name not matched above, including names this reply does not define, is left
                // to the base class.
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
