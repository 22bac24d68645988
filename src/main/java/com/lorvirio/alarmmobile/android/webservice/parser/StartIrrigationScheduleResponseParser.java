/*
 * Parses the "sisr" response into a StartIrrigationScheduleResponse. Neither hook is overridden,
 * so attributes and child elements are handled wholly by BaseResponseParser, and the response
 * holds only what that class sets.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.StartIrrigationScheduleResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartIrrigationScheduleResponseParser extends BaseResponseParser<StartIrrigationScheduleResponse>
{

	@Override
	protected StartIrrigationScheduleResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		final StartIrrigationScheduleResponse response = new StartIrrigationScheduleResponse();
		parseResponse("sisr", response, parser);
		return response;
	}

}
