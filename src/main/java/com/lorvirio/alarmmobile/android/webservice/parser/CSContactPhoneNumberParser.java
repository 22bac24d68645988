/*
 * Turns each p element into a CSContactPhoneNumber using only its o, pn and pnt attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CSContactPhoneNumberParser extends ArrayListParser<CSContactPhoneNumber> {


    @Override
    protected String getListElementName() {
        return "p";
    }

    @Override
    protected CSContactPhoneNumber doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {


        CSContactPhoneNumber number = new CSContactPhoneNumber();

        // o and pnt are required. A missing attribute returns null, and Integer.parseInt then
        // throws NumberFormatException, failing the whole list.
        number.setOrder(Integer.parseInt(parser.getAttributeValue(null, "o")));

        // pn is null when the attribute is absent.
        number.setPhoneNumber(parser.getAttributeValue(null, "pn"));

        number.setPhoneNumberType(Integer.parseInt(parser.getAttributeValue(null, "pnt")));

        return number;
    }
}
