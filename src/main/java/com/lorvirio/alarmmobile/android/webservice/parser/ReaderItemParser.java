/*
 * Builds one ReaderItem from the current element's attributes: the two ids go to the constructor,
 * then the name, status and hidden flag are set.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReaderItemParser extends BaseParser<ReaderItem> {
    @Override
    protected ReaderItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // A missing id or cid attribute gives -1.
        int readerId = getInteger(xpp, "id", -1);
        int customerId = getInteger(xpp, "cid", -1);

        ReaderItem item = new ReaderItem(readerId, customerId);
        parseAttributes(item, xpp);
        return item;
    }

    protected void parseAttributes(ReaderItem readerItem, XmlPullParser xpp) throws IOException, XmlPullParserException {
        readerItem.setReaderName(getString(xpp, "name", ""));
        // A missing rs gives status 0, a missing ih leaves the reader not hidden, and a missing
        // name gives an empty string.
        readerItem.setReaderStatus(getInteger(xpp, "rs", 0));
        readerItem.setIsHidden(getBoolean(xpp, "ih", false));
    }
}
