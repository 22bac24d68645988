/*
 * Turns one alarm element's attributes into an AlarmItem; no child elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlarmItemParser extends BaseParser<AlarmItem> {

    public AlarmItemParser() {
    }

    @Override
    protected AlarmItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        AlarmItem alarmItem = new AlarmItem();
        parseAttributes(alarmItem, parser);
        return alarmItem;
    }

    protected void parseAttributes(AlarmItem alarmItem, XmlPullParser parser) {
        alarmItem.setAlarmDescription(getString(parser, "ad", ""));
        // The date is kept as the raw attribute string with no date parsing, and a missing value
        // becomes an empty string.
        alarmItem.setAlarmDate(getString(parser, "ada", ""));
        // A missing partition defaults to 1 and a missing mode to the generic alarm type.
        alarmItem.setPartition(getInteger(parser, "p", 1));
        alarmItem.setAlarmModeType(getInteger(parser, "amt", AlarmModeTypeEnum.GENERIC_ALARM.getValue()));
    }


}
