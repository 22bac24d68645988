/*
 * Parses the "stpr" response into a StartTrackingPhoneResponse, adding a geo-device password and a
 * geofence id to the attributes read by the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartTrackingPhoneResponseParser extends BaseResponseParser<StartTrackingPhoneResponse> {

	@Override
	protected StartTrackingPhoneResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		final StartTrackingPhoneResponse response = new StartTrackingPhoneResponse();
		parseResponse("stpr", response, parser);
		return response;
	}

	@Override
	protected void parseAttributes(final StartTrackingPhoneResponse response, final XmlPullParser parser)
	{
		super.parseAttributes(response, parser);
		// The password defaults to "" and "gfi" to -1L. "gfi" is read with getLong, so ids beyond
		// int range are kept intact.
		response.setGeoDevicePassword(getString(parser, "p", ""));
		response.setGeoFenceId(getLong(parser, "gfi", -1L));
	}


}
