/*
 * Maps the attributes of one element to a WellnessBehaviorItem; missing ones give empty text,
 * OTHER, zero statistics and an empty value list.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one "wbi" element from its attributes. The daily values come as one comma separated attribute.
 */
public class WellnessBehaviorItemParser extends BaseParser<WellnessBehaviorItem> {

    @Override
    protected WellnessBehaviorItem doParse(XmlPullParser parser) {
        WellnessBehaviorItem item = new WellnessBehaviorItem();
        item.setBehaviorName(getString(parser, "bn", ""));
        item.setBehaviorDescription(getString(parser, "bd", ""));
        item.setBehaviorSubType(BehaviorSubTypeEnum.fromInt(getInteger(parser, "bst", 0)));
        item.setBehaviorAverage(getDouble(parser, "ba", 0));
        item.setBehaviorStandardDeviation(getDouble(parser, "bsd", 0));
        item.setBehaviorValues(parseValues(getString(parser, "bv", "")));
        return item;
    }

    /**
     * A value that is not a number is stored as -1, a day without data.
     */
    private List<Integer> parseValues(String values) {
        List<Integer> result = new ArrayList<>();
        // Needed because "".split(",") yields one empty string, which would become a single -1
        // instead of no days.
        if (values == null || values.isEmpty()) {
            return result;
        }
        // Java's split drops trailing empty strings, so "3, 5,,x," gives "3", " 5", "", "x" and
        // the list 3, 5, -1, -1.
        for (String value : values.split(",")) {
            try {
                // Trimming lets spaced lists parse; a number outside the int range also throws and
                // is stored as -1.
                result.add(Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                result.add(-1);
            }
        }
        return result;
    }
}
