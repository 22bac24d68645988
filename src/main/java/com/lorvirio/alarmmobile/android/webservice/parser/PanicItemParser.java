/*
 * Builds one panic button from the attributes of its element, turning the numeric panic type into
 * an enum value.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one panic button from the attributes of a "panic" element.
 */
public class PanicItemParser extends BaseParser<PanicItem> {

    @Override
    protected PanicItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        PanicItem item = new PanicItem();
        item.setPanicDescription(getString(xpp, "d", ""));
        item.setPanicClassId(getInteger(xpp, "pc", 0));
        // A missing "pt" passes 0 to fromPanicTypeId, so the enum it returns for 0 is what such a
        // panic button gets.
        item.setPanicTypeEnum(PanicTypeEnum.fromPanicTypeId(getInteger(xpp, "pt", 0)));
        return item;
    }
}
