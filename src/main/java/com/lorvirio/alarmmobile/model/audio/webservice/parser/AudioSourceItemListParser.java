/*
 * Collects AudioSourceItem objects from the entries tagged "csi" and creates a new
 * AudioSourceItemParser for each one.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioSourceItemListParser extends ArrayListParser<AudioSourceItem> {

    @Override
    protected String getListElementName() {
        return "csi";
    }

    @Override
    protected AudioSourceItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The source item parser has no tag name and reads only the attributes of the current
        // element.
        return new AudioSourceItemParser().parse(parser);
    }
}
