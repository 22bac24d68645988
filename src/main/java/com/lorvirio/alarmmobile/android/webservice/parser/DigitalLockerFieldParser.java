/*
 * Builds one digital locker field from the attributes of its element, reading id, type, name and
 * value only. It does not advance the parser, so the caller stays positioned on the element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one digital locker field from the attributes of a "dlfi" element.
 */
public class DigitalLockerFieldParser extends BaseParser<DigitalLockerFieldItem> {

    @Override
    protected DigitalLockerFieldItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DigitalLockerFieldItem item = new DigitalLockerFieldItem();
        item.setFieldId(getInteger(parser, "fid", 0));
        item.setFieldType(getInteger(parser, "ft", 0));
        item.setFieldName(getString(parser, "fn", ""));
        // A missing value reads as an empty string, not null, so callers can read it without a
        // null check.
        item.setValue(getString(parser, "v", ""));
        return item;
    }
}
