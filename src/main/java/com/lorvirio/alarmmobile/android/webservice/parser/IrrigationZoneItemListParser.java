/*
 * Reads a list of irrigation zone items from izi elements, with the list handling inherited from
 * ArrayListParser. A new IrrigationZoneItemParser is built for each element, so every zone is
 * parsed independently of the others.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IrrigationZoneItemListParser extends ArrayListParser<IrrigationZoneItem> {

    @Override
    protected String getListElementName() {
        return "izi";
    }

    @Override
    protected IrrigationZoneItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        IrrigationZoneItemParser scheduleItemParser = new IrrigationZoneItemParser();
        return scheduleItemParser.parse(parser);
    }
}
