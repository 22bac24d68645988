/*
 * Payment request for the SetAutoPay action that turns automatic payment on or off, and parses the
 * reply with SetAutoPayResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetAutoPayResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetAutoPayResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetAutoPayRequest extends BasePayRequest<SetAutoPayResponse>{

	public SetAutoPayRequest(int requestId, boolean enableAutoPay) {
		super(requestId);
		
		// String.valueOf turns the flag into the text true or false for AutoPayEnabled.
		setPostData("AutoPayEnabled", String.valueOf(enableAutoPay));
	}

	@Override
	protected SetAutoPayResponse doParseXml(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		return new SetAutoPayResponseParser().parse(parser);
	}
	
	@Override
	protected String getAction() 
	{
		return "SetAutoPay";
	}

}
