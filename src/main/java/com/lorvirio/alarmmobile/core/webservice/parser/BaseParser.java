package com.lorvirio.alarmmobile.core.webservice.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the XML response parsers. parse() is called with the parser on the start tag of the
 * element to read; doParse() reads it. The attribute getters return the given default when the
 * attribute is missing or cannot be read as the asked type.
 */
public abstract class BaseParser<T> {

    public T parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        return doParse(parser);
    }

    protected abstract T doParse(XmlPullParser parser) throws XmlPullParserException, IOException;

    protected String getAttributeValue(XmlPullParser parser, String namespace, String name, String defaultValue) {
        String value = parser.getAttributeValue(namespace, name);
        return value != null ? value : defaultValue;
    }

    /** As above, with the default given as a number (callers parse the text back). */
    protected String getAttributeValue(XmlPullParser parser, String namespace, String name, int defaultValue) {
        return getAttributeValue(parser, namespace, name, String.valueOf(defaultValue));
    }

    /** As above, with the default given as a boolean (callers parse the text back). */
    protected String getAttributeValue(XmlPullParser parser, String namespace, String name, boolean defaultValue) {
        return getAttributeValue(parser, namespace, name, String.valueOf(defaultValue));
    }

    protected String getString(XmlPullParser parser, String name, String defaultValue) {
        return getAttributeValue(parser, null, name, defaultValue);
    }

    protected int getInteger(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected long getLong(XmlPullParser parser, String name, long defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected double getDouble(XmlPullParser parser, String name, double defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected float getFloat(XmlPullParser parser, String name, float defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true" (any case) and "1" read as true, any other present value as false.
     */
    protected boolean getBoolean(XmlPullParser parser, String name, boolean defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
