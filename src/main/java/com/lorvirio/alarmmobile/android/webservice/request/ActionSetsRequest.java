/*
 * Requests the action sets and parses them with GetActionSetsResponseParser, passing the
 * shouldProcessResponse flag into that parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetActionSetsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionSetsRequest extends BaseTokenRequest<GetActionSetsResponse> {
	
	/**
	 * Package-private. The first two constructors set it to true; only the third takes it from the
	 * caller.
	 */
	boolean shouldProcessResponse;
	
	public ActionSetsRequest(int applicationId) {
		super(applicationId);

        shouldProcessResponse = true;
	}
	
	/**
	 * The shouldProccessResponse argument goes to the superclass only; this class's own field is
	 * still set to true.
	 */
	public ActionSetsRequest(int applicationId, boolean shouldProccessResponse, boolean useSimpleResponse) {
		super(applicationId, shouldProccessResponse, useSimpleResponse);

        shouldProcessResponse = true;
	}

	public ActionSetsRequest(int tokenId, boolean shouldProcessResponse) {
		super(tokenId);

		this.shouldProcessResponse = shouldProcessResponse;
	}



	@Override
	protected GetActionSetsResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
		return new GetActionSetsResponseParser(shouldProcessResponse).parse(pullParser);
	}

	@Override
	protected String getAction() {
		return "GetActionSets";
	}

}
