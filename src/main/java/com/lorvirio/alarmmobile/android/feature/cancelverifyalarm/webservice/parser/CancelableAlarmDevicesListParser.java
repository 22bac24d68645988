/*
 * Parses a list of cancelable alarm devices, where each "da" element is read into a
 * CancelableAlarmDevice.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarmDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelableAlarmDevicesListParser extends ArrayListParser<CancelableAlarmDevice> {
    @Override
    protected String getListElementName() {
        return "da";
    }

    @Override
    protected CancelableAlarmDevice doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A fresh item parser is created for each list element, so no parsing state carries over
        // from one device to the next.
        return new CancelableAlarmDeviceItemParser().parse(parser);
    }
}
