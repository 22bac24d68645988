/*
 * Parses the "sirdr" response into a SetIrrigationRainDelayResponse. Neither parseAttributes nor
 * parseInnerNode is overridden, so any attribute or child handling comes only from
 * BaseResponseParser, and the response holds just the fields that class fills.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetIrrigationRainDelayResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetIrrigationRainDelayResponseParser extends BaseResponseParser<SetIrrigationRainDelayResponse>
{
	@Override
	protected SetIrrigationRainDelayResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		final SetIrrigationRainDelayResponse response = new SetIrrigationRainDelayResponse();
		parseResponse("sirdr", response, parser);
		return response;
	}

}
