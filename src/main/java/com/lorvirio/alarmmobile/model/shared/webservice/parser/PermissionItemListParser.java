/*
 * Parses a list of p elements into PermissionItem objects, creating a fresh PermissionItemParser
 * for each element. CustomerPermissionItemParser uses it for its pl child.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PermissionItemListParser extends ArrayListParser<PermissionItem> {

    @Override
    protected PermissionItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new PermissionItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "p";
    }
}
