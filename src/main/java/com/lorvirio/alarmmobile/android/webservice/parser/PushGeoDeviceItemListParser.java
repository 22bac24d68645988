/*
 * Reads a list of PushGeoDevice entries from elements tagged pgd, handing each one to a new
 * PushGeoDeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushGeoDeviceItemListParser extends ArrayListParser<PushGeoDevice> {

    @Override
    protected PushGeoDevice doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The element parser walks its own subtree and stops on that element's end tag, so control
        // returns here with the cursor on that end tag.
        PushGeoDeviceItemParser parser = new PushGeoDeviceItemParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return "pgd"; // push geo device
    }

}
