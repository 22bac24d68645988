/*
 * Describes the GetCSContacts call. It is a token request built from a session id that posts three
 * boolean flags as "true" or "false" strings, asks for the long HTTP timeout and turns the reply
 * XML into a contact list response.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCSContactListRequest extends BaseTokenRequest<GetCSContactListResponse> {

	@Override
	public boolean useLongHttpTimeout() {
		return true;
	}

	/**
	 * Each flag is posted through String.valueOf, so sendPasscode false sends the value "false"
	 * under SendPasscode.
	 */
	public GetCSContactListRequest(final int sessionId, final boolean sendContactRoles, final boolean sendPasscode, final boolean sendPhoneType) {
		super(sessionId);
		setPostData("SendPasscode", String.valueOf(sendPasscode));
		setPostData("SendContactRoles", String.valueOf(sendContactRoles));
		setPostData("SendPhoneType", String.valueOf(sendPhoneType));
	}

	public GetCSContactListRequest(final int sessionId) {
		// The one-argument form requests roles, passcodes and phone types together.
		this(sessionId, true, true, true);
	}

	@Override
	protected String getAction() {
		return "GetCSContacts";
	}

	@Override
	protected GetCSContactListResponse doParseXml(final XmlPullParser xpp) throws XmlPullParserException, IOException {
		return new GetCSContactListParser().parse(xpp);
	}
}
