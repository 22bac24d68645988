/*
 * Parses the digital locker reply rooted at gdlr. doParse creates the response and hands it with
 * the root tag to parseResponse. parseInnerNode sends the dlil child to
 * DigitalLockerItemsListParser and stores the result as the item list, while every other tag goes
 * to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDigitalLockerResponseParser extends BaseResponseParser<GetDigitalLockerResponse> {
    @Override
    protected GetDigitalLockerResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDigitalLockerResponse response = new GetDigitalLockerResponse();
        parseResponse("gdlr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetDigitalLockerResponse response, XmlPullParser parser) {
        // No locker-specific attributes are read; only the base class's attribute handling runs.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String tag, GetDigitalLockerResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "dlil":
                // A fresh list parser is built for each dlil element and consumes that element's
                // subtree.
                DigitalLockerItemsListParser digitalLockerItemsListParser = new DigitalLockerItemsListParser();
                response.setItemList(digitalLockerItemsListParser.parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}
