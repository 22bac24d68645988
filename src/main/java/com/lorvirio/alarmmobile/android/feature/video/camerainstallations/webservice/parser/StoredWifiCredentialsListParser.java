/*
 * Parses a list of saved Wi-Fi credentials whose entries are swci elements, with each entry built
 * by a StoredWifiCredentialsParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a list of StoredWifiCredentials.
 */
public class StoredWifiCredentialsListParser extends ArrayListParser<StoredWifiCredentials> {
    private final String mListElementName;

    public StoredWifiCredentialsListParser() {
        // The fixed entry name is used for both the list and each item parser, so the two always
        // agree.
        mListElementName = "swci";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected StoredWifiCredentials doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // A new parser per entry matters here, because StoredWifiCredentialsParser keeps the
        // values it reads in instance fields until it builds the result.
        return new StoredWifiCredentialsParser(mListElementName).parse(toParse);
    }
}
