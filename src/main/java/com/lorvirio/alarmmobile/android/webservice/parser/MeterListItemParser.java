/*
 * Produces one power meter item for each meter element it is handed.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.MeterListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds one power meter for a "pm" element.
 */
public class MeterListItemParser extends BaseParser<MeterListItem> {

    @Override
    protected MeterListItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // Reads no attributes and calls no parser methods, so the parser stays on the element it
        // was given.
        return new MeterListItem();
    }
}
