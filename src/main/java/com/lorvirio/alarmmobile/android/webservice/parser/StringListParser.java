/*
 * Parses a list of plain strings, taking the text content of each element whose tag matches the
 * name given to the constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StringListParser extends ArrayListParser<String>
{
	private final String mListElementName;

	public StringListParser(final String listElementName)
	{
		mListElementName = listElementName;
	}


	@Override
	protected String doParseListElement(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		// nextText returns the element's text and leaves the parser on its end tag. An empty
		// element yields "", and an element with child tags makes it throw XmlPullParserException.
		return parser.nextText();
	}

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}
}
