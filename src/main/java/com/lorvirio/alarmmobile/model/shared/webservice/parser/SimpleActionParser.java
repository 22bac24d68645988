/*
 * Parses a simple action element: first the shared action fields from BaseActionParser, then the
 * desired open/close status.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SimpleActionParser extends BaseActionParser<SimpleAction> {
    @Override
    protected SimpleAction doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final SimpleAction simpleAction = new SimpleAction();
        parseAttributes(simpleAction, parser);

        return simpleAction;
    }

    protected void parseAttributes(SimpleAction simpleAction, XmlPullParser parser) throws IOException, XmlPullParserException{
        // The base fields are set first. docs is then read raw with Integer.parseInt, so a missing
        // or non-numeric docs throws NumberFormatException and no action is returned.
        super.parseAttributes(simpleAction, parser);

        simpleAction.setDesiredOpenCloseStatus(Integer.parseInt(parser.getAttributeValue(null, "docs")));
    }
}
