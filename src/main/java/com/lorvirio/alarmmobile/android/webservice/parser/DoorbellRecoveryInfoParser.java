package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the doorbell recovery info from the attributes of the current element ("dri") and the
 * doorbell's network settings from its "snc" child. The device name is not sent: the caller sets it
 * from the camera item. The network settings are empty when no "snc" child is sent.
 */
public class DoorbellRecoveryInfoParser extends BaseParser<DoorbellRecoveryInfo> {

    @Override
    protected DoorbellRecoveryInfo doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DoorbellRecoveryInfo info = new DoorbellRecoveryInfo();
        info.setShowRecoveryInfo(getBoolean(parser, "sri", false));
        info.setMessageHeader(getString(parser, "mh", ""));
        info.setMessageSummary(getString(parser, "ms", ""));
        info.setInitialMessage(getString(parser, "im", ""));
        info.setAdvancedNetworkMessage(getString(parser, "anm", ""));
        info.setConnectToSameWifiNetworkHeader(getString(parser, "cswnh", ""));
        info.setConnectToSameWifiNetworkSummary(getString(parser, "cswns", ""));
        info.setRetrievingNetworkInfoErrorHeader(getString(parser, "rnieh", ""));
        info.setRetrievingNetworkInfoErrorSummary(getString(parser, "rnies", ""));
        info.setSsid(getString(parser, "ssid", ""));
        info.setWifiInfo(getString(parser, "ip", ""), getString(parser, "nm", ""), getString(parser, "dhcp", ""));
        info.setUnreachableIp(getString(parser, "uip", ""));
        info.setVideoDeviceNetwork(new VideoDeviceNetwork());

        if (parser.isEmptyElementTag()) {
            return info;
        }

        int depth = parser.getDepth();
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT
                    || (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                return info;
            }
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("snc")) {
                info.setVideoDeviceNetwork(new VideoDeviceNetworkParser().parse(parser));
            }
        }
    }
}
