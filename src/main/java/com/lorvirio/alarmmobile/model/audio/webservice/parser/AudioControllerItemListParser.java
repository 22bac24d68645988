/*
 * Collects AudioControllerItem objects from a list, using "aci" as the entry tag unless the
 * constructor is given another name.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioControllerItemListParser extends ArrayListParser<AudioControllerItem> {

    private String mListElementName;

    public AudioControllerItemListParser() {
        mListElementName = "aci"; //default
    }

    public AudioControllerItemListParser(String listName) {
        mListElementName = listName;
    }

    @Override
    protected AudioControllerItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The list's own entry name is handed to the item parser. A custom name from the
        // one-argument constructor is therefore also the tag that the item parser looks for.
        return new AudioControllerItemParser(mListElementName).parse(parser);
    }

    protected String getListElementName() {

        return mListElementName;
    }

}
