/*
 * Parses the "rpar" response into a ReportPostActionFromPushPayloadResponse. A message and a title
 * are added to the attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ReportPostActionFromPushPayloadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReportPostActionFromPushPayloadParser extends BaseResponseParser<ReportPostActionFromPushPayloadResponse> {

	@Override
	protected ReportPostActionFromPushPayloadResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		final ReportPostActionFromPushPayloadResponse response = new ReportPostActionFromPushPayloadResponse();
		parseResponse("rpar", response, parser);
		return response;
	}

	@Override
	protected void parseAttributes(final ReportPostActionFromPushPayloadResponse response, final XmlPullParser parser) {

		super.parseAttributes(response, parser);
		// These use the raw getAttributeValue rather than a helper with a default, so message and
		// title are null when "m" or "t" is absent.
		response.setMessage(parser.getAttributeValue(null, "m"));
		response.setTitle(parser.getAttributeValue(null, "t"));
	}
}
