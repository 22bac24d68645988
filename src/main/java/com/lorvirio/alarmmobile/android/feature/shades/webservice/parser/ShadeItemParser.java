/*
 * Parses one shade element into a ShadeItem. The id and category id are read first because
 * ShadeItem takes them in its constructor; parseAttributes then sets the level, state, name and
 * multilevel flag.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShadeItemParser extends BaseParser<ShadeItem> {

    @Override
    protected ShadeItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A missing id or cid attribute becomes -1.
        int deviceId = getInteger(parser, "id", -1);
        int deviceCatId = getInteger(parser, "cid", -1);
        ShadeItem shadeItem = new ShadeItem(deviceId, deviceCatId);

        parseAttributes(shadeItem, parser);

        return shadeItem;
    }

    /**
     * Defaults when an attribute is absent: level -1, state 0, name empty, multilevel false.
     */
    protected void parseAttributes(ShadeItem item, XmlPullParser parser) throws IOException, XmlPullParserException {
        item.setShadeLevel(getInteger(parser, "sl", -1));
        item.setShadeState(getInteger(parser, "ss", 0));
        item.setShadeName(getString(parser, "name", ""));
        item.setSupportsMultilevel(getBoolean(parser, "sm", false));
    }
}
