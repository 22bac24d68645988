/*
 * Reads one thermostat action from its item element: the element's attributes fill the common
 * action fields, and a nested vil element supplies the value item list. The walk stops at the
 * closing tag of the element it started on, found by matching its depth.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseActionParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionThermostatParser extends BaseActionParser<ActionThermostat> {

    /**
     * Tag of the item element itself, supplied by the list parser, for example atdi.
     */
    private final String mRootName;

    public ActionThermostatParser(String rootName) {
        mRootName = rootName;
    }

    @Override
    protected ActionThermostat doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ActionThermostat actionThermostat = new ActionThermostat();

        int outerDepth = parser.getDepth();

        while (true) {

            int type = parser.getEventType();

            if (type == XmlPullParser.START_TAG) {

                String name = parser.getName();

                // Matching the root name given at construction, not a fixed tag, lets the same
                // parser serve lists whose item tag differs.
                if (name.equals(mRootName)) {
                    parseAttributes(actionThermostat, parser);
                } else if (name.equals("vil")) {
                    actionThermostat.setValueItemList(new ActionThermostatValueItemListParser().parse(parser));
                }

            } else if (type == XmlPullParser.END_TAG) {

                if (parser.getDepth() == outerDepth) {
                    break;
                }
            }

            // Moves to the next start or end tag; whitespace-only text is skipped, and other text
            // makes nextTag throw XmlPullParserException.
            parser.nextTag();
        }

        return actionThermostat;
    }

    protected void parseAttributes(ActionThermostat actionThermostat, XmlPullParser parser) throws IOException, XmlPullParserException {
        super.parseAttributes(actionThermostat, parser);
    }
}
