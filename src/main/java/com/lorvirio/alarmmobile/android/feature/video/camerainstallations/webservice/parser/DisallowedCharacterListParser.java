/*
 * Parses a list of single disallowed SSID or password characters; the caller names the entry
 * element, and GetCameraInstallationInfoResponseParser passes "dc".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the list of characters that are not allowed in an SSID or password.
 */
class DisallowedCharacterListParser extends ArrayListParser<Character> {

    private final String mListElementName;

    public DisallowedCharacterListParser(String listElementName) {
        // The name is kept for getListElementName.
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected Character doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each entry becomes one Character through a new DisallowedCharacterParser.
        return new DisallowedCharacterParser().parse(parser);
    }
}
