/*
 * Parses a list of wireless camera install commands: ArrayListParser finds each "cc" element by
 * the name from getListElementName and passes it to doParseListElement for parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallCommandListParser extends ArrayListParser<WirelessCameraInstallCommand> {

    private final String mListElementName = "cc";

    public WirelessCameraInstallCommandListParser() {
        super();
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessCameraInstallCommand doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        // A new item parser for every element, so nothing parsed for one command can leak into the
        // next.
        return new WirelessCameraInstallCommandListItemParser().parse(pullParser);
    }
}
