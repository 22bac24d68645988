/*
 * Reads an "rtae" response into FeedBackEmailResponse using only BaseResponseParser behaviour.
 * parseAttributes just calls the base version, and no inner nodes are handled here.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.FeedBackEmailResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeedBackEmailParser extends BaseResponseParser<FeedBackEmailResponse> {
	
	@Override
	protected FeedBackEmailResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		FeedBackEmailResponse response = new FeedBackEmailResponse();
		
		parseResponse("rtae", response, parser);
		
		return response;
	}

	protected void parseAttributes(final FeedBackEmailResponse objectToParseInto, final XmlPullParser parser)
	{
		super.parseAttributes(objectToParseInto, parser);

	}
}
