/*
 * Collects AudioZoneItem objects from the entries tagged "czi". The tag is fixed in a field, and
 * no constructor or setter changes it.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioZoneItemListParser extends ArrayListParser<AudioZoneItem> {

    private String mListElementName = "czi";

    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected AudioZoneItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The same tag goes to each AudioZoneItemParser, so the item parser looks for the tag that
        // the list reports.
        return new AudioZoneItemParser(mListElementName).parse(parser);
    }
}
