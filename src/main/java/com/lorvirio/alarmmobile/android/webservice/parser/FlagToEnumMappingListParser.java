/*
 * Parses a list of enum-to-flag mappings, with one FlagToEnumMappingListItemParser per entry. The
 * caller supplies the entry tag name at construction, so one class serves lists with different
 * entry names.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlagToEnumMappingListParser extends ArrayListParser<WirelessInstallEnumToFlagMapping>
{
	/**
	 * Set once in the constructor and returned by getListElementName for every parse with this
	 * instance.
	 */
	private final String mListElementName;
	
	public FlagToEnumMappingListParser(final String listElementName)
	{
		super();
		
		mListElementName = listElementName;
	}
	
	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}

	@Override
	protected WirelessInstallEnumToFlagMapping doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new FlagToEnumMappingListItemParser().parse(parser);
	}

}
