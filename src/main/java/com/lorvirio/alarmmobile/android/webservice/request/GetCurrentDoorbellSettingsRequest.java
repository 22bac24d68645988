/*
 * Builds the token-authenticated "GetCurrentDoorbellSettings" call for one device. It posts the
 * device id and parses the reply with a new GetCurrentDoorbellSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetCurrentDoorbellSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An current doorbell settings request.
 */
public class GetCurrentDoorbellSettingsRequest extends BaseTokenRequest<GetCurrentDoorbellSettingsResponse> {

	public GetCurrentDoorbellSettingsRequest(int storedToken, int deviceId) {
		super(storedToken);
		// String.valueOf gives the same decimal text as Integer.toString, so device 12 is posted
		// as "12". A negative id such as -1 is posted as "-1" without a check.
		setPostData("DeviceId", String.valueOf(deviceId));
	}
	
	@Override
	protected GetCurrentDoorbellSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		return new GetCurrentDoorbellSettingsResponseParser().parse(parser);
	}

	@Override
	protected String getAction() {
		return "GetCurrentDoorbellSettings";
	}

}
