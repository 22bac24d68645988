/*
 * Builds a ThermostatSettingsItem in two passes over one element: first its attributes through
 * parseAttributes, then a walk over its children. Any "tscl" child met on the way is handed to a
 * ThermostatSettingsConfigurationListItemParser, and its result becomes the item's configuration
 * list. The depth recorded before the walk is what separates the element's own end tag from the
 * end tags of its children.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a "tsi" element: the thermostat's settings from its attributes and the configuration
 * items from its "tscl" child. Returns on the element's own end tag.
 */
public class ThermostatSettingsItemParser extends BaseParser<ThermostatSettingsItem> {

    @Override
    protected ThermostatSettingsItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ThermostatSettingsItem item = new ThermostatSettingsItem();
        // Attributes must be read while the parser still sits on the start tag, before any next()
        // call moves it on.
        parseAttributes(item, parser);

        // XmlPullParser reports the same depth for a start tag and its matching end tag, and one
        // more for the children. For example, a "tsi" at depth 2 ends the loop at its own end tag
        // of depth 2, while a child's end tag at depth 3 does not.
        int depth = parser.getDepth();
        // END_DOCUMENT also stops the loop, so a document that ends before the end tag does not
        // loop forever.
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            // next() comes before the check, so the starting "tsi" tag is never tested as a child.
            parser.next();
            // The name matches at any depth inside the element. If several "tscl" elements appear,
            // the last parsed list replaces the earlier ones.
            if (parser.getEventType() == XmlPullParser.START_TAG && "tscl".equals(parser.getName())) {
                item.setThermostatSettingsConfigurationList(new ThermostatSettingsConfigurationListItemParser().parse(parser));
            }
        }

        return item;
    }

    /**
     * Every attribute has a fallback, 0 for numbers and false for flags, so every field is
     * assigned even when the server omits its attribute.
     */
    private void parseAttributes(ThermostatSettingsItem item, XmlPullParser parser) {
        item.setDeviceId(getInteger(parser, "did", 0));
        item.setTemperatureUnits(getInteger(parser, "tu", 0));
        item.setComboLogic(getInteger(parser, "cl", 0));
        item.setEnableFanOnControl(getInteger(parser, "efoc", 0));
        item.setHumidityControlEnabled(getBoolean(parser, "hce", false));
        item.setHumidifySetpoint(getInteger(parser, "hsp", 0));
        item.setDehumidifySetpoint(getInteger(parser, "dhsp", 0));
        item.setHumidifySetpointEnabled(getBoolean(parser, "hspe", false));
        item.setDehumidifySetpointEnabled(getBoolean(parser, "dhspe", false));
        item.setMinHumidifySetpoint(getInteger(parser, "mnhsp", 0));
        item.setMaxHumidifySetpoint(getInteger(parser, "mxhsp", 0));
        item.setMinDehumidifySetpoint(getInteger(parser, "mndhsp", 0));
        item.setMaxDehumidifySetpoint(getInteger(parser, "mxdhsp", 0));
        item.setSupportsLocalDisplayLocking(getBoolean(parser, "sldl", false));
        item.setSupportsHumidifierMode(getBoolean(parser, "shm", false));
        item.setSupportsDehumidifierMode(getBoolean(parser, "sdhm", false));
        item.setSupportsHumidityControl(getBoolean(parser, "shc", false));
        item.setUsesAcDehumidifier(getBoolean(parser, "uacd", false));
    }
}
