package com.lorvirio.alarmmobile.android.webservice.parser;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SetParser<T>
{

	/**
	 * Implement this method to create a new child of type T. To do this, advance
	 * by each tag using {@link XmlPullParser#nextTag()} and extract any needed attributes.
	 */
	protected abstract T doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException;
	

	/**
	 * The name of the element that represents each item in the set.
	 */
	protected abstract String getListElementName();

	/**
	 * This is the main entry point for sets. It parses each instance of "getListElementName()"
	 * with the function doParseListElement() until the end tag at the starting depth.
	 */
	public Set<T> parse(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// A HashSet drops items equal to one already added and keeps no document order.
		final Set<T> set = new HashSet<T>();
		final int depth = parser.getDepth();
		while (true) 
		{
			// Advances before checking, so the container's own start tag is skipped; an empty
			// container yields an empty set.
			final int eventType = parser.nextTag();
			
			if (eventType == XmlPullParser.START_TAG)
			{
				// Other start tags are skipped.
				if (parser.getName().equals(getListElementName())) 
				{
					set.add(doParseListElement(parser));
				}
				
			}
			else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)
			{
				break;
			}
		}
		
		return set;
	}

}
