/*
 * Turns one device element into a DeviceOnNetwork holding its "dn" attribute.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses info about one device on the network.
 *
 */
public class DeviceOnNetworkParser extends BaseParser<DeviceOnNetwork> {

    @Override
    protected DeviceOnNetwork doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Only the "dn" attribute is read, with an empty string when it is absent, and child
        // elements are not examined.
        return new DeviceOnNetwork(getString(parser, "dn", ""));
    }
}
