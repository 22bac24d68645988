/*
 * Parses the "siwr" response into a StopIrrigationWateringResponse. No hooks are overridden, so
 * all attribute and child handling comes from BaseResponseParser, and the response holds only the
 * fields that class sets.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.StopIrrigationWateringResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StopIrrigationWateringResponseParser extends BaseResponseParser<StopIrrigationWateringResponse>
{

	@Override
	protected StopIrrigationWateringResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		final StopIrrigationWateringResponse response = new StopIrrigationWateringResponse();
		parseResponse("siwr", response, parser);
		return response;
	}

}
