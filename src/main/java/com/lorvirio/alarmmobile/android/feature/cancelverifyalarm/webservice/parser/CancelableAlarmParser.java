/*
 * Reads one CancelableAlarm from XML. It walks tags from the current position until the end tag at
 * the depth where it started. The element named by mTagName supplies the alarm's ids and
 * attributes, and a later "dal" child supplies its device list.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelableAlarmParser extends BaseParser<CancelableAlarm> {

    private final String mTagName;

    public CancelableAlarmParser(){
        mTagName = "cai";
    }

    public CancelableAlarmParser(String tagName){
        mTagName = tagName;
    }

    @Override
    protected CancelableAlarm doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // An END_TAG has the same depth as its START_TAG. If parsing starts on <cai> at depth 3,
        // the loop returns at </cai> at depth 3, while deeper end tags, such as 4 inside "dal",
        // are passed over.
        int expectedEndDepth = parser.getDepth();
        // Stays null if the end depth is reached before any tag named mTagName, and null is then
        // returned.
        CancelableAlarm alarm = null;
        for(int event = parser.getEventType();;event = parser.getEventType()) {
            switch(event){
                case XmlPullParser.START_TAG:
	                String tagName = parser.getName();
                    if(tagName.equals(mTagName)){
                        // Missing attributes fall back to 0 for the event id and -1 for cid.
                        Long cva_eid = getLong(parser, "cvaeid", 0l);
                        int cid = getInteger(parser, "cid", -1);
                        alarm = new CancelableAlarm(cva_eid, cid);
	                    alarm.setCancelVerifyAlarmEventId(cva_eid);
                        parseAttributes(alarm, parser);
                    }else if(tagName.equals("dal") && alarm != null){
                        alarm.setAlarmDevices(new CancelableAlarmDevicesListParser().parse(parser));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == expectedEndDepth) {
                        return alarm;
                    }
                    break;
            }
            // nextTag moves to the next start or end tag, skipping whitespace text between them.
            parser.nextTag();
        }

    }

    /**
     * Every string attribute defaults to the empty string and every boolean to false when absent.
     */
    protected void parseAttributes(CancelableAlarm alarm, XmlPullParser parser) throws IOException, XmlPullParserException{
        alarm.setCardHideDateUTC(getString(parser, "chd", ""));
        alarm.setButtonsHideDateUtc(getString(parser, "bhd", ""));
        alarm.setClearButtonsDisplayDateUtc(getString(parser, "cbdd", ""));
        alarm.setAlarmEventLongMessage(getString(parser, "aelm", ""));
        alarm.setAlarmEventShortMessage(getString(parser, "aesm", ""));
        alarm.setWasCommandSentToCentralStation(getBoolean(parser, "cwstcs", false));
        alarm.setVerify(getBoolean(parser, "iv", false));
    }
}
