package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Takes a tag as a parameter to the constructor as an xml element
 * to parse out as a list of Integers
 */

public class IntegerListParser extends ArrayListParser<Integer> {
    /**
     * This is the name of each item element, not of the list element around them.
     */
    private final String mListElementName;

    public IntegerListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected Integer doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // For example, "<mtli>3</mtli>" gives 3. Empty or non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(parser.nextText());
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

}
