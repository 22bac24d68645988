/*
 * Parses a list of fan modes whose entries are "fm" elements, building each with a new
 * FanModeItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FanModeItemListParser extends ArrayListParser<FanMode>
{
	/**
	 * The entry name is fixed here rather than passed to a constructor.
	 */
	private final String mListElementName = "fm";
	
	@Override
	protected FanMode doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new FanModeItemParser().parse(parser);
	}

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}

}
