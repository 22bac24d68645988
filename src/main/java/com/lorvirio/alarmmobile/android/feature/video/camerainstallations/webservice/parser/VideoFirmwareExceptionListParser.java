/*
 * Parses a list of VideoFirmwareException entries whose element name is supplied by the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoFirmwareExceptionListParser extends ArrayListParser<VideoFirmwareException> {

    private final String mListElementName;

    /**
     * The name is used only by getListElementName; the item parser below takes no name.
     */
    public VideoFirmwareExceptionListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected VideoFirmwareException doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // A new VideoFirmwareExceptionParser is created for each entry and reads from the shared
        // pull parser.
        return new VideoFirmwareExceptionParser().parse(toParse);
    }
}
