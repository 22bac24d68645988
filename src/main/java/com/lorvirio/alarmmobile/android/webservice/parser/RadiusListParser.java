package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the power outage radii: one "r" element a radius, its value in the "v" attribute.
 */
public class RadiusListParser extends ArrayListParser<Integer> {

    @Override
    protected String getListElementName() {
        return "r";
    }

    @Override
    protected Integer doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return getInteger(parser, "v", 0);
    }
}
