/*
 * Copies the attributes of the current element into a new ThermostatSettingsConfigurationItem
 * through its setters, without reading any child elements.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one thermostat setting from the attributes of a "tsci" element.
 */
public class ThermostatSettingsConfigurationItemParser extends BaseParser<ThermostatSettingsConfigurationItem> {

    @Override
    protected ThermostatSettingsConfigurationItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ThermostatSettingsConfigurationItem item = new ThermostatSettingsConfigurationItem();
        item.setSettingID(getInteger(parser, "sid", 0));
        // The value and its bounds are floats, so a fractional value such as 0.5 is kept.
        item.setSelectedValue(getFloat(parser, "sv", 0));
        item.setMinValue(getFloat(parser, "minv", 0));
        item.setMaxValue(getFloat(parser, "maxv", 0));
        // Unlike every other value here, the step falls back to 1 rather than 0, so a missing
        // "siv" still gives a nonzero increment.
        item.setStepIncrementValue(getFloat(parser, "siv", 1));
        item.setReadWrite(getInteger(parser, "rw", 0));
        return item;
    }
}
