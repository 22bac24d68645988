/*
 * Builds a list of ActionPartition items, passing each list element to a new
 * ActionPartitionParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionPartitionListParser extends ArrayListParser<ActionPartition> {

    /**
     * Tag of one list item, apdi by default or the value given to the second constructor.
     */
    private final String mListElementName;

    public ActionPartitionListParser() {
        mListElementName = "apdi";
    }

    public ActionPartitionListParser(String tag) {
        mListElementName = tag;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionPartition doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Goes through the item parser's public parse entry point for each element.
        return new ActionPartitionParser().parse(parser);
    }
}
