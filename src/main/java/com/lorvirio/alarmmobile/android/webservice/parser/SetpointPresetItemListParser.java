/*
 * Parses a list of SetpointPresetItem objects. Each list element, whose tag is "spi", is read by a
 * new SetpointPresetItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SetpointPresetItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetpointPresetItemListParser extends ArrayListParser<SetpointPresetItem>
{

	/**
	 * The item tag is fixed here, so unlike list parsers that take the name in a constructor, this
	 * one cannot match other tags.
	 */
	private final String mListElementName = "spi";

	@Override
	protected SetpointPresetItem doParseListElement(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new SetpointPresetItemParser().parse(parser);
	}

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}

}
