/*
 * Parses a list of cp elements, handing each to a CustomerPermissionItemParser built with that
 * same name, so the item parser treats the cp tag as its own root and reads its attributes.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomerPermissionItemListParser extends ArrayListParser<CustomerPermissionItem> {

    @Override
    protected CustomerPermissionItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CustomerPermissionItemParser(getListElementName()).parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "cp";
    }
}
