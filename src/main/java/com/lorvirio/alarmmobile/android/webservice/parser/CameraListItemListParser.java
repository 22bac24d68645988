/*
 * Parses a list of camera items whose element name can be set, with cli as the default.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraListItemListParser extends ArrayListParser<CameraListItem> {

    /**
     * Serves both as the list element name and as the item parser's attribute tag, so the two
     * always match.
     */
    private final String elementName;

    public CameraListItemListParser(String elementName) {
        this.elementName = elementName;
    }

    public CameraListItemListParser() {
        this.elementName = "cli";
    }

    @Override
    protected CameraListItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Passing elementName lets CameraListItemParser find the same tag that holds the camera's
        // attributes.
        CameraListItemParser parserInstance = new CameraListItemParser(elementName);
        return parserInstance.parse(parser);
    }

    @Override
    protected String getListElementName() {
        return elementName;
    }
}
