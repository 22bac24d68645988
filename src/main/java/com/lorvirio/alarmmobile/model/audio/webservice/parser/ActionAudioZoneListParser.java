/*
 * Turns a list of elements into an ArrayList of ActionAudioZone and hands each entry to a fresh
 * ActionAudioZoneItemParser. The entry tag it reports is "aazdi" unless the constructor is given
 * another name.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionAudioZoneListParser extends ArrayListParser<ActionAudioZone> {

    private String mListElementName;

    public ActionAudioZoneListParser() {
        mListElementName = "aazdi";
    }

    public ActionAudioZoneListParser(String listName) {
        mListElementName = listName;
    }

    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionAudioZone doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // doParse is protected but reachable here because both classes share a package, and a new
        // item parser is made for each entry.
        return new ActionAudioZoneItemParser().doParse(parser);
    }
}
