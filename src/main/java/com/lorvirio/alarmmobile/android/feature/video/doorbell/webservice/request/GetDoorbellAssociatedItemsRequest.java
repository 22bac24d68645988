/*
 * Names the "GetDoorbellAssociatedItems" action for a token-based request and parses its reply by
 * handing the XML to a new DoorbellAssociatedItemsParser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.parser.DoorbellAssociatedItemsParser;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDoorbellAssociatedItemsRequest extends BaseTokenRequest<GetDoorbellAssociatedItemsResponse> {


	/**
	 * The tenant id goes to the token request base unchanged; this class does not check it.
	 */
	public GetDoorbellAssociatedItemsRequest(final int tenantId) {
		super(tenantId);
	}

	@Override
	protected String getAction() {
		return "GetDoorbellAssociatedItems";
	}

	@Override
	protected GetDoorbellAssociatedItemsResponse doParseXml(
			final XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		// The parser's result is returned as is, including any list left null because its tag was
		// absent.
		return new DoorbellAssociatedItemsParser().parse(xmlPullParser);
	}

}
