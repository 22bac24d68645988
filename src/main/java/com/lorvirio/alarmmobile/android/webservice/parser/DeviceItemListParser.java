/*
 * Collects "dev" elements into a list of DeviceItem, parsing each one with a new DeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeviceItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * List parser for {@link DeviceItem}
 *
 */
public class DeviceItemListParser extends ArrayListParser<DeviceItem> {

    @Override
    protected String getListElementName() {
        // This is the name of each item element in the list. It must match the server's tag.
        return "dev";
    }

    @Override
    protected DeviceItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // A new DeviceItemParser is created for every element and reads that element from the
        // shared pull parser.
        return new DeviceItemParser().parse(xpp);
    }
}
