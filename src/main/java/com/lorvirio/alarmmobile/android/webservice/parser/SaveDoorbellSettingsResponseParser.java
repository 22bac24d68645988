/*
 * Parses the "sdsr" response into a SaveDoorbellSettingsResponse, relying on the base class for
 * both attribute and child handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SaveDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveDoorbellSettingsResponseParser extends
		BaseResponseParser<SaveDoorbellSettingsResponse>
{

	@Override
	protected SaveDoorbellSettingsResponse doParse(
			final XmlPullParser parser) throws XmlPullParserException,
			IOException
	{
		final SaveDoorbellSettingsResponse response = new SaveDoorbellSettingsResponse();
		parseResponse("sdsr", response, parser);
		return response;
	}
	
	/**
	 * Only calls super.parseAttributes, so no doorbell-specific attributes are read; the response
	 * holds just what the base class sets.
	 */
	@Override
	protected void parseAttributes(
			final SaveDoorbellSettingsResponse response,
			final XmlPullParser parser)
	{
		super.parseAttributes(response, parser);
	}

}
