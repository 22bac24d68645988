/*
 * Parses one shade action element into an ActionShade. It reuses the inherited action attribute
 * parsing and adds the shade level.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.SimpleActionParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionShadeItemParser extends SimpleActionParser {
    @Override
    protected ActionShade doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ActionShade item = new ActionShade();

        parseAttributes(item, parser);

        return item;
    }

    protected void parseAttributes(ActionShade item, XmlPullParser parser) throws IOException, XmlPullParserException {
        super.parseAttributes(item, parser);
        // Read after the inherited attributes; a missing sl attribute gives a shade level of -1.
        item.setShadeLevel(getInteger(parser, "sl", -1));
    }
}
