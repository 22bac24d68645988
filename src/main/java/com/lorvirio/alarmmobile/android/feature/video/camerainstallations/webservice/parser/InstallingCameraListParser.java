/*
 * Parses a list of installing cameras whose entries are ic elements, handing each entry to an
 * InstallingCameraParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InstallingCameraListParser extends ArrayListParser<InstallingCamera> {
    private final String mListElementName;

    public InstallingCameraListParser() {
        // The name is fixed here and shared by both overrides, so the list's entry name and the
        // item parser's tag name cannot drift apart.
        mListElementName = "ic";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected InstallingCamera doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Passing the same name lets InstallingCameraParser recognise the entry's own start tag
        // and read its attributes from it.
        return new InstallingCameraParser(mListElementName).parse(toParse);
    }
}
