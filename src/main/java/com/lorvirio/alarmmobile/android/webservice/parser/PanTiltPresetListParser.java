/*
 * Reads a list of PanTiltPreset entries from elements tagged pi, giving each element a new
 * PanTiltPresetParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PanTiltPresetListParser extends ArrayListParser<PanTiltPreset> {
    @Override
    protected PanTiltPreset doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        PanTiltPresetParser parser = new PanTiltPresetParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        // The tag is fixed, with no constructor to change it, unlike LockItemListParser.
        return "pi";
    }
}
