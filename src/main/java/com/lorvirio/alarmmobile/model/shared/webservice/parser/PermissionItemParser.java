/*
 * Turns one p element into a PermissionItem from its attributes alone, without reading children or
 * moving the parser.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PermissionItemParser extends BaseParser<PermissionItem> {

    @Override
    protected PermissionItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final PermissionItem item = new PermissionItem();

        parseAttributes(item, parser);

        return item;
    }

    protected void parseAttributes(PermissionItem item, XmlPullParser parser){
        // Both codes use 0 as the fallback and go through their enum's fromInt, so a missing
        // attribute becomes whatever fromInt returns for 0.
        item.setPermissionEnum(PermissionEnum.fromInt(getInteger(parser, "pid", 0)));
        item.setPermissionValueEnum(PermissionValueEnum.fromInt(getInteger(parser, "pvid", 0)));
    }
}
