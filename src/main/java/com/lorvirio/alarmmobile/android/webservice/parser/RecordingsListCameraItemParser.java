/*
 * Builds one recordings-list camera from its element's attributes: MAC address, channel and
 * description.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one camera of a recordings list from the attributes of an "rci" element.
 */
public class RecordingsListCameraItemParser extends BaseParser<RecordingsListCameraItem> {

    @Override
    protected RecordingsListCameraItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        RecordingsListCameraItem item = new RecordingsListCameraItem();
        // Each absent attribute gets its own fallback: an empty MAC address or description, or a
        // channel of 0.
        item.setMacAddress(getString(parser, "mac", ""));
        item.setChannel(getInteger(parser, "ch", 0));
        item.setCameraDescription(getString(parser, "d", ""));
        return item;
    }
}
