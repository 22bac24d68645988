/*
 * Supplies ArrayListParser with the item tag name and with per-item parsing, building each
 * SensorStatusItem through a new SensorStatusItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SensorStatusItemListParser extends ArrayListParser<SensorStatusItem>
{
	/**
	 * The tag name that marks a list item; it is fixed when the object is constructed.
	 */
	private final String mListElementName;


	public SensorStatusItemListParser(final String listElementName)
	{
		mListElementName = listElementName;
	}


	/**
	 * The no-argument form matches "ocbs" elements; use the other constructor when the list items
	 * carry a different tag.
	 */
	public SensorStatusItemListParser()
	{
		mListElementName = "ocbs";
	}


	@Override
	protected SensorStatusItem doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new SensorStatusItemParser().parse(parser);
	}

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}
}
