/*
 * Camera request for the RecordNow action: it adds no post fields of its own, so the call carries
 * only what BaseCameraRequest builds from requestId and rcUrl.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.RecordNowResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.RecordNowResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordNowRequest extends BaseCameraRequest<RecordNowResponse>
{

	public RecordNowRequest(int requestId, String rcUrl)
	{
		super(requestId, rcUrl);
	}

	@Override
	protected RecordNowResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// A new parser is made for each reply, so no parser state carries over between calls.
		return new RecordNowResponseParser().parse(parser);
	}

	@Override
	protected String getAction()
	{		
		return "RecordNow";
	}
	
}
