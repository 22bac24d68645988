/*
 * Parses a list of WirelessEncryptionProperties entries under a caller-chosen element name,
 * building each entry with WirelessEncryptionPropertiesParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a list of WirelessEncryptionProperties.
 */
public class WirelessEncryptionPropertiesListParser extends ArrayListParser<WirelessEncryptionProperties> {

    private final String mListElementName;

    /**
     * The entry element name comes from the caller, so this class works for lists under different
     * tags.
     */
    public WirelessEncryptionPropertiesListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessEncryptionProperties doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // The item parser takes no name and reads attributes from wherever the cursor stands when
        // it is called.
        return new WirelessEncryptionPropertiesParser().parse(toParse);
    }
}
