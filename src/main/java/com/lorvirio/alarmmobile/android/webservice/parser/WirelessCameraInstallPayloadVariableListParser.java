/*
 * Parses a list of payload variables whose item element name comes from the caller, such as "pv"
 * from the command item parser. Each item is parsed by a new
 * WirelessCameraInstallPayloadVariableParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallPayloadVariableListParser extends ArrayListParser<WirelessCameraInstallPayloadVariable> {

    private final String mListElementName;

    public WirelessCameraInstallPayloadVariableListParser(String listElementName) {
        super();
        mListElementName = listElementName;
    }


    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessCameraInstallPayloadVariable doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        // A fresh parser per item matters because that parser keeps its mapping list in a field;
        // one reused instance would give an item without "fteml" the previous item's mappings.
        return new WirelessCameraInstallPayloadVariableParser().parse(pullParser);
    }
}
