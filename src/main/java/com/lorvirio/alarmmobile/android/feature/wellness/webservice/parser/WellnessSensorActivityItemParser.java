/*
 * Builds one WellnessSensorActivityItem from the "ed", "et" and "pr" attributes; missing ones give
 * an empty date, type 0 and LOW priority.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessPriorityEnum;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessSensorActivityItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one "wsai" element from its attributes.
 */
public class WellnessSensorActivityItemParser extends BaseParser<WellnessSensorActivityItem> {

    @Override
    protected WellnessSensorActivityItem doParse(XmlPullParser parser) {
        WellnessSensorActivityItem item = new WellnessSensorActivityItem();
        // The date is kept as the raw attribute text, unparsed.
        item.setEventDate(getString(parser, "ed", ""));
        item.setEventType(getInteger(parser, "et", 0));
        // Any "pr" other than 0, 1 or 2 also becomes LOW through fromInt.
        item.setPriority(WellnessPriorityEnum.fromInt(getInteger(parser, "pr", 0)));
        return item;
    }
}
