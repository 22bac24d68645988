/*
 * Builds one irrigation zone from the attributes of its element: identity, two state flags, two
 * durations and the watering start and end times.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one irrigation zone from the attributes of an "izi" element.
 */
public class IrrigationZoneItemParser extends BaseParser<IrrigationZoneItem> {

    @Override
    protected IrrigationZoneItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        IrrigationZoneItem item = new IrrigationZoneItem();
        item.setZoneId(getInteger(parser, "zid", 0));
        item.setZoneName(getString(parser, "zn", ""));
        item.setIsEnabled(getBoolean(parser, "ie", false));
        item.setIsCurrentlyWatering(getBoolean(parser, "icw", false));
        // Both durations default to 0 when their attribute is absent.
        item.setLastWateringDuration(getInteger(parser, "lwd", 0));
        item.setMaxWateringDuration(getInteger(parser, "mwd", 0));
        // Unlike the other strings here, the two time attributes fall back to null, so callers
        // must handle a zone with no watering times.
        item.setWaterBeginTimeUtc(getString(parser, "wbt", null));
        item.setWaterEndTimeUtc(getString(parser, "wet", null));
        return item;
    }
}
