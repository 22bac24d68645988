/*
 * Reads a list of irrigation schedule items. ArrayListParser is given the item element name isi,
 * and a fresh IrrigationScheduleItemParser is created for each element, so no parser state carries
 * from one item to the next.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IrrigationScheduleItemListParser extends ArrayListParser<IrrigationScheduleItem> {
    @Override
    protected String getListElementName() {
        return "isi";
    }

    @Override
    protected IrrigationScheduleItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        IrrigationScheduleItemParser scheduleItemParser = new IrrigationScheduleItemParser();
        return scheduleItemParser.parse(parser);
    }
}
