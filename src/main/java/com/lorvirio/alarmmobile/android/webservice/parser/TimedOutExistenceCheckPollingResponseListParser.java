/*
 * Parses a list whose item element name is chosen by the caller, turning each item into a
 * TimedOutExistenceCheckPollingResponse with a fresh TimedOutExistenceCheckPollingResponseParser.
 * UberPollResponseParser builds two of these lists, one for "toiaucc" items and one for "toiaicc"
 * items.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimedOutExistenceCheckPollingResponseListParser extends ArrayListParser<TimedOutExistenceCheckPollingResponse> {

    /**
     * Set once in the constructor and handed back unchanged by getListElementName, so an instance
     * always matches the same item name.
     */
    private final String mListElementName;

    public TimedOutExistenceCheckPollingResponseListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected TimedOutExistenceCheckPollingResponse doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new TimedOutExistenceCheckPollingResponseParser().parse(parser);
    }
}
