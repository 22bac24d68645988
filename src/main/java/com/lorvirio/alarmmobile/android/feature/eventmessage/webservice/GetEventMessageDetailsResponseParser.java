/*
 * Parses the details reply under its root tag. parseInnerNode receives a node name: for the item
 * node it builds an EventMessageItem from the raw bytes given to the constructor, and it sends
 * every other name to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetEventMessageDetailsResponseParser extends BaseResponseParser<GetEventMessageDetailsResponse> {

    private final byte[] mRawBytes;

    public GetEventMessageDetailsResponseParser(byte[] rawBytes) {
        mRawBytes = rawBytes;
    }

    @Override
    protected GetEventMessageDetailsResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetEventMessageDetailsResponse response = new GetEventMessageDetailsResponse();
        parseResponse(EventMessageDetailsResponse.ROOT, response, xpp);
        return response;
    }


    @Override
    protected void parseInnerNode(String name, GetEventMessageDetailsResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // If the item node arrives more than once, each parse replaces the item set before, so the
        // last one is kept.
        switch(name) {
            case EventMessageDetailsResponse.EVENT_MESSAGE_ITEM_WITH_IMAGE_NODE:
                EventMessageItemParser eventMessageItemParser = new EventMessageItemParser(mRawBytes);
                response.setEventMessageItem(eventMessageItemParser.parse(xpp));
                break;
            // Passing other names to super keeps the common response nodes handled as the base
            // parser defines.
            default:
                super.parseInnerNode(name, response, xpp);
        }
    }

    interface EventMessageDetailsResponse {
        String ROOT = "gemdr";
        String EVENT_MESSAGE_ITEM_WITH_IMAGE_NODE = "emiwi";
    }
}
