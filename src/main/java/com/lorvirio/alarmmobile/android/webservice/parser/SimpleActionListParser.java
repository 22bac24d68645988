/*
 * Parses a list of SimpleAction objects, each read by a new SimpleActionParser. The item tag name
 * must come from the caller, because there is no no-argument constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.SimpleActionParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class: SimpleActionListParser<br>
 * Description: Instantiates a SimpleAction for every list element.<br>
 * 
 */
public class SimpleActionListParser extends ArrayListParser<SimpleAction>
{
	private final String mListElementName;

	/**
	 * This is the only constructor, so every use site must state which element name marks an item.
	 * The name is stored and returned by getListElementName without any check, including for null.
	 */
	public SimpleActionListParser(final String listElementName)
	{
		mListElementName = listElementName;
	}


	@Override
	protected SimpleAction doParseListElement(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new SimpleActionParser().parse(parser);
	}

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}
}
