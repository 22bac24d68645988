/*
 * Parses a list of AccessPointDetails entries from XML. The caller chooses the element name of
 * each entry, and GetCameraInstallationInfoResponseParser passes "apdi".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the list of any/all access point details.
 */
public class AccessPointDetailsListParser extends ArrayListParser<AccessPointDetails> {

    private final String mListElementName;

    /**
     * The name is stored once and reported to the ArrayListParser base through getListElementName.
     */
    public AccessPointDetailsListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected AccessPointDetails doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each entry gets a fresh AccessPointDetailsParser, so no parsing state carries over from
        // one entry to the next.
        return new AccessPointDetailsParser().parse(parser);
    }
}
