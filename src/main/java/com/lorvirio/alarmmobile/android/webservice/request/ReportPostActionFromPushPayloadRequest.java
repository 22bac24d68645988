/*
 * Token-authenticated request for the ReportPostActionFromPushPayload action. It posts an action
 * id together with a JSON payload string, and parses the reply with
 * ReportPostActionFromPushPayloadParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.ReportPostActionFromPushPayloadParser;
import com.lorvirio.alarmmobile.android.webservice.response.ReportPostActionFromPushPayloadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReportPostActionFromPushPayloadRequest extends BaseTokenRequest<ReportPostActionFromPushPayloadResponse> {
	public ReportPostActionFromPushPayloadRequest(int requestId, int actionId, String jsonPayload) {
		super(requestId);

		// The action id is an int, sent as decimal text.
		setPostData("ActionId", Integer.toString(actionId));

		// The payload string is posted as given. This class neither parses nor checks the JSON.
		setPostData("JsonPayload", jsonPayload);
	}

	@Override
	protected String getAction() {
		return "ReportPostActionFromPushPayload";
	}

	@Override
	protected ReportPostActionFromPushPayloadResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new ReportPostActionFromPushPayloadParser().parse(parser);
	}
}
