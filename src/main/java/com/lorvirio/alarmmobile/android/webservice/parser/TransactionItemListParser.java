/*
 * Parses a list of "ti" elements into TransactionItem objects, giving each one to a new
 * TransactionItemParser, which reads its fields from that same "ti" start tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionItemListParser extends ArrayListParser<TransactionItem> {

    @Override
    protected TransactionItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        return new TransactionItemParser().parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return "ti";
    }
}
