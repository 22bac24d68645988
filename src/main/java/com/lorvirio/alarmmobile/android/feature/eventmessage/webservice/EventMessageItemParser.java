/*
 * Builds an EventMessageItem from the current XML element. The id, header and body are read
 * through getInteger and getString with the tags below, while the image is the byte array given to
 * the constructor, not data from the XML. Every item made by one parser instance gets that same
 * array.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.EventMessageItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventMessageItemParser extends BaseParser<EventMessageItem> {

    /**
     * GetEventMessageDetailsResponseParser passes in the raw bytes it received from
     * GetEventMessageDetailsRequest.
     */
    private final byte[] mImageBytes;

    public EventMessageItemParser(byte[] imageBytes) {
        mImageBytes = imageBytes;
    }

    @Override
    protected EventMessageItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        EventMessageItem eventMessageItem = new EventMessageItem();
        parseAttributes(eventMessageItem, xpp);
        return eventMessageItem;
    }

    protected void parseAttributes(EventMessageItem eventMessageItem, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // The third argument is the fallback value: -1 for the id and an empty string for each
        // text.
        eventMessageItem.setId(getInteger(xpp, EventMessageItemTag.EVENT_MESSAGE_ITEM_ID, -1));
        eventMessageItem.setHeaderText(getString(xpp, EventMessageItemTag.EVENT_MESSAGE_ITEM_HEADER_TEXT, ""));
        eventMessageItem.setBodyText(getString(xpp, EventMessageItemTag.EVENT_MESSAGE_ITEM_BODY_TEXT, ""));
        eventMessageItem.setImageBytes(mImageBytes);
    }

    interface EventMessageItemTag {
        String EVENT_MESSAGE_ITEM_ID = "emid";
        String EVENT_MESSAGE_ITEM_HEADER_TEXT = "emht";
        String EVENT_MESSAGE_ITEM_BODY_TEXT = "embt";
    }
}
