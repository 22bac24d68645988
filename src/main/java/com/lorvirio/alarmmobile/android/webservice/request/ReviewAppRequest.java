/*
 * Token-authenticated request for the ReviewThisAppNew action. It reports an action taken, and
 * where it was taken from, as two integer codes, and parses the reply with RateAppParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.RateAppParser;
import com.lorvirio.alarmmobile.android.webservice.response.ReviewAppResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReviewAppRequest extends BaseTokenRequest<ReviewAppResponse>
{	
	@Override
	protected String getAction()
	{
		return "ReviewThisAppNew";
	}
	
	public ReviewAppRequest(final int requestId, final int actionTaken, final int actionTakenFrom)
	{	
		super(requestId);
		
		// Both codes are sent as decimal text, and this class does not check their range.
		setPostData("ActionTaken", Integer.toString(actionTaken));
		setPostData("ActionTakenFrom", Integer.toString(actionTakenFrom));
	}
	
	@Override
	protected ReviewAppResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new RateAppParser().parse(parser);
	}
}
