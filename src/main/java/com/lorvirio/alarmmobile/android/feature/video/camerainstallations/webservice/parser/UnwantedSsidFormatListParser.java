/*
 * Parses a list of usfi elements into plain strings, one per entry, by way of
 * UnwantedSsidFormatParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a list of UnwantedSsidFormat.
 */
public class UnwantedSsidFormatListParser extends ArrayListParser<String> {

    @Override
    protected String getListElementName() {
        return "usfi";
    }

    @Override
    protected String doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Each entry becomes a single String, so the resulting list is a list of strings.
        return new UnwantedSsidFormatParser().parse(toParse);
    }
}
