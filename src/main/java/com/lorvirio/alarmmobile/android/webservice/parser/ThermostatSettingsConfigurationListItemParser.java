/*
 * Parses a list rather than a single item. Each "tsci" element becomes a
 * ThermostatSettingsConfigurationItem through a new ThermostatSettingsConfigurationItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThermostatSettingsConfigurationListItemParser extends ArrayListParser<ThermostatSettingsConfigurationItem>
{

	@Override
	protected ThermostatSettingsConfigurationItem doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new ThermostatSettingsConfigurationItemParser().parse(parser);
	}

	@Override
	protected String getListElementName()
	{
		// The tag name is a literal rather than a field, so every instance matches only "tsci".
		return "tsci";
	}
}
