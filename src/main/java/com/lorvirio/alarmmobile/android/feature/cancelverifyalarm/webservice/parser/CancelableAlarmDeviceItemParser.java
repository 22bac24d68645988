/*
 * Builds one CancelableAlarmDevice by walking from the current start tag through its children to
 * the matching end tag, reading the device name from any "da" start tag on the way.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarmDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "da" element of a cancelable alarm's device list.
 */
public class CancelableAlarmDeviceItemParser extends BaseParser<CancelableAlarmDevice> {

    @Override
    protected CancelableAlarmDevice doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CancelableAlarmDevice device = new CancelableAlarmDevice();

        // Walks from the current start tag to its matching end tag.
        int depth = parser.getDepth();

        while (true) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("da")) {
                    // A missing "dn" gives an empty name; if several "da" tags occur, the last one
                    // wins.
                    device.setDeviceName(getString(parser, "dn", ""));
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                // A start tag and its end tag report the same depth, so end tags of nested
                // children don't stop the loop.
                if (parser.getDepth() == depth) {
                    break;
                }
            }

            parser.nextTag();
        }

        return device;
    }
}
