/*
 * Builds one irrigation schedule from the attributes of its element: id, name and two flags. It
 * reads no child elements and leaves the parser where it is.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one irrigation schedule from the attributes of an "isi" element.
 */
public class IrrigationScheduleItemParser extends BaseParser<IrrigationScheduleItem> {

    @Override
    protected IrrigationScheduleItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        IrrigationScheduleItem item = new IrrigationScheduleItem();
        // The schedule id is kept as a string, and an absent one becomes empty.
        item.setScheduleId(getString(parser, "sid", ""));
        item.setScheduleName(getString(parser, "sn", ""));
        item.setSupportsCommands(getBoolean(parser, "sc", false));
        // Both flags default to false, so a schedule without them reads as not supporting commands
        // and not watering.
        item.setIsScheduleCurrentlyWatering(getBoolean(parser, "iscw", false));
        return item;
    }
}
