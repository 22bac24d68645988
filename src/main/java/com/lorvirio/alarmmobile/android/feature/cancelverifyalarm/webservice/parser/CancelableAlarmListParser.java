/*
 * Parses a list of CancelableAlarm items whose element name is given by the caller, so one class
 * can serve lists that use different tag names.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelableAlarmListParser extends ArrayListParser<CancelableAlarm> {

    private final String mListElementName;

    public CancelableAlarmListParser(String listElementName){
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CancelableAlarm doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The same element name is passed to CancelableAlarmParser, so the item parser treats each
        // list element's own tag as the alarm's start tag and reads its attributes.
        return new CancelableAlarmParser(mListElementName).parse(parser);
    }
}
