/*
 * Parses the "actnslr" response by handing a new ReorderActionSetsResponse to the inherited
 * parseResponse. No attributes or child elements specific to this response are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ReorderActionSetsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReorderActionSetsResponseParser extends BaseResponseParser<ReorderActionSetsResponse>
{
	@Override
	protected ReorderActionSetsResponse doParse(
			final XmlPullParser parser) throws XmlPullParserException,
			IOException
	{
		final ReorderActionSetsResponse response = new ReorderActionSetsResponse();
		parseResponse("actnslr", response, parser);
		return response;
	}
	
	/**
	 * Adds nothing beyond super.parseAttributes, so the response carries only the attributes the
	 * base class reads; removing the override would not change behaviour.
	 */
	@Override
	protected void parseAttributes(
			final ReorderActionSetsResponse response,
			final XmlPullParser parser)
	{
		super.parseAttributes(response, parser);
	}
}
