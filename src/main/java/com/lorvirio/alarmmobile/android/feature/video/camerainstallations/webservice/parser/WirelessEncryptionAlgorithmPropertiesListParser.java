/*
 * Parses a list of WirelessEncryptionAlgorithmProperties entries under a caller-chosen element
 * name, building each entry with WirelessEncryptionAlgorithmPropertiesParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a list of WirelessEncryptionAlgorithmProperties.
 */
public class WirelessEncryptionAlgorithmPropertiesListParser extends ArrayListParser<WirelessEncryptionAlgorithmProperties> {

    private final String mListElementName;

    /**
     * The caller decides the entry element name, so the same class can serve lists that appear
     * under different tags.
     */
    public WirelessEncryptionAlgorithmPropertiesListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessEncryptionAlgorithmProperties doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // The item parser reads only attributes and takes no element name, so this name matters
        // only to the list base.
        return new WirelessEncryptionAlgorithmPropertiesParser().parse(toParse);
    }
}
