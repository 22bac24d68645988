/*
 * Reads one light action from a single element's attributes: the shared simple-action fields, then
 * light level, color format and color value.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.SimpleActionParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionLightParser extends SimpleActionParser {

    @Override
    protected ActionLight doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ActionLight actionLight = new ActionLight();
        super.parseAttributes(actionLight, parser);
        parseAttributes(actionLight, parser);
        return actionLight;
    }

    protected void parseAttributes(ActionLight actionLight, XmlPullParser parser) throws IOException, XmlPullParserException {
        super.parseAttributes(actionLight, parser);
        // A missing level falls back to -1; a non-numeric value makes parseInt throw
        // NumberFormatException.
        actionLight.setLightLevel(Integer.parseInt(getAttributeValue(parser, null, "ll", -1)));
        actionLight.setLightColorFormat(Integer.parseInt(getAttributeValue(parser, null, "cf", 0)));
        // The color format is set first because the color default depends on it: with cf=1 a
        // missing hc becomes #FFFFFF, and with cf absent (format 0) it becomes 50.
        actionLight.setColorValue(getAttributeValue(parser, null, "hc", actionLight.getLightColorFormat() == 1 ? "#FFFFFF" : "50"));
    }
}
