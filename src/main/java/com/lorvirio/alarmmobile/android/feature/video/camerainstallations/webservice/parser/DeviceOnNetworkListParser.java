/*
 * Parses a list of DeviceOnNetwork entries, each in an element fixed as "doni".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the list of devices on the current network.
 *
 */
public class DeviceOnNetworkListParser extends ArrayListParser<DeviceOnNetwork> {

    private final String mListElementName;

    public DeviceOnNetworkListParser() {
        // The list parser keeps this name; unlike the camera parsers, the entry parser does not
        // take it.
        mListElementName = "doni";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected DeviceOnNetwork doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each entry is read by a fresh DeviceOnNetworkParser, which looks only at attributes.
        return new DeviceOnNetworkParser().parse(parser);
    }
}
