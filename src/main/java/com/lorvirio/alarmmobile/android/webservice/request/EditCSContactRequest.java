/*
 * Builds the token-authenticated "EditCSContact" call. It posts a whole CSContact in serialized
 * form under the single "Contact" field and parses the reply with a new EditCSContactParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.webservice.parser.EditCSContactParser;
import com.lorvirio.alarmmobile.android.webservice.response.EditCSContactResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An edit CS contact request.
 */
public class EditCSContactRequest extends BaseTokenRequest<EditCSContactResponse> {

	public EditCSContactRequest(int storedToken, CSContact contact) { 
		super(storedToken);
		// The posted value is whatever CSContact.serialize returns at construction time. A null
		// contact throws NullPointerException here.
		setPostData("Contact", contact.serialize());
	}

	@Override
	protected EditCSContactResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		return new EditCSContactParser().parse(parser);
	}

	@Override
	protected String getAction() {
		return "EditCSContact";
	}

}
