package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a video device's network settings from the attributes of the current element ("snc").
 * Missing values are empty strings.
 */
public class VideoDeviceNetworkParser extends BaseParser<VideoDeviceNetwork> {

    @Override
    protected VideoDeviceNetwork doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        VideoDeviceNetwork network = new VideoDeviceNetwork();
        network.setGatewayAddress(getString(parser, "ga", ""));
        network.setSubnetMask(getString(parser, "sm", ""));
        network.setDns1(getString(parser, "d1", ""));
        network.setDns2(getString(parser, "d2", ""));
        return network;
    }
}
