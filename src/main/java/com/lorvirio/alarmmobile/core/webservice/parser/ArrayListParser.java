package com.lorvirio.alarmmobile.core.webservice.parser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a list element: called on the list's start tag, it reads every child element named
 * getListElementName() with doParseListElement() and returns at the list's end tag.
 */
public abstract class ArrayListParser<T> extends BaseParser<ArrayList<T>> {

    @Override
    protected ArrayList<T> doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<T> list = new ArrayList<>();
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return list;
        }
        int listDepth = parser.getDepth();
        String elementName = getListElementName();

        if (parser.isEmptyElementTag()) {
            parser.next();
            return list;
        }

        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
                return list;
            }
            if (eventType == XmlPullParser.END_TAG && parser.getDepth() == listDepth) {
                return list;
            }
            if (eventType == XmlPullParser.START_TAG && parser.getDepth() == listDepth + 1) {
                if (parser.getName().equals(elementName)) {
                    int elementDepth = parser.getDepth();
                    T element = doParseListElement(parser);
                    if (element != null) {
                        list.add(element);
                    }
                    skipToEndTag(parser, elementDepth);
                } else {
                    skipToEndTag(parser, parser.getDepth());
                }
            }
        }
    }

    /**
     * Moves the parser to the end tag of the element at the given depth, unless it is already
     * there (an element parser may stop on the start tag after reading attributes).
     */
    private static void skipToEndTag(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            parser.next();
        }
    }

    protected abstract T doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException;

    protected abstract String getListElementName();
}
