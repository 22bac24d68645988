/*
 * Collects AudioFavoriteItem objects from the entries tagged "cfi" and builds each one through a
 * new AudioFavoriteItemParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioFavoriteItemListParser extends ArrayListParser<AudioFavoriteItem> {

    protected String getListElementName() {
        return "cfi";
    }

    @Override
    protected AudioFavoriteItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Unlike the zone and controller parsers, the favorite item parser takes no tag name and
        // reads only the attributes of the current element.
        return new AudioFavoriteItemParser().parse(parser);
    }

}
