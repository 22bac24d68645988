/*
 * Reads one zone element into an AudioZoneItem. It walks tags until the element closes and copies
 * attributes whenever it sees the tag named in the constructor. Nested elements are passed over
 * without being read.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioZoneItemParser extends BaseParser<AudioZoneItem> {

    private String mListItemName;

    public AudioZoneItemParser(String listName){ this.mListItemName = listName; }

    @Override
    protected AudioZoneItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // The zone is created before the loop, so the result is never null. If the named tag never
        // appears, the zone holds only what its constructor gives it.
        AudioZoneItem audioZone = new AudioZoneItem();
        // An END_TAG reports the depth of its START_TAG, so only the zone element's own close ends
        // the loop. For a zone at depth 5, a nested end tag at depth 6 is passed over.
        int depth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals(mListItemName))
                { // 'czi'

                    parseAttributes(audioZone, parser);
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return audioZone;
            }
            // nextTag steps through nested start and end tags one at a time and skips whitespace;
            // any other text makes it throw XmlPullParserException.
            parser.nextTag();
        }
    }

    protected void parseAttributes(AudioZoneItem response, XmlPullParser parser) throws IOException, XmlPullParserException {

        response.setDeviceId(getInteger(parser, "zdid", -1));
        response.setControllerDeviceId(getInteger(parser, "zcid", -1));
        response.setPower(getBoolean(parser, "pr", false));
        response.setMute(getBoolean(parser, "mt", false));
        response.setRemoteZoneId(getString(parser, "rzi", ""));
        response.setRemoteSourceId(getString(parser, "rsi", ""));
        response.setDnd(getBoolean(parser, "dnd", false));
        response.setVolume(getInteger(parser, "zvl", 0));
        response.setMaxVolume(getInteger(parser, "mv", 0));
        response.setTurnOnVolume(getInteger(parser, "tov", 0));
        response.setMono(getBoolean(parser, "mo", false));
        response.setBrightness(getInteger(parser, "br", 0));
        response.setIndicatorBrightness(getInteger(parser, "ib", 0));
        response.setInactivityTimeout(getInteger(parser, "it", 0));
        response.setSupportsOnOffToggle(getBoolean(parser, "zoot", false));
        response.setName(getString(parser, "zn", ""));
        response.setLastUpdatedDate(BaseDateUtils.parseGmtXmlDate(getString(parser, "zlud", "")));
        response.setIsInMalfunction(getBoolean(parser, "iim", false));
        response.setIsVolumeFixed(getBoolean(parser, "vf", false));
    }
}
