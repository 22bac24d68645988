/*
 * Builds the token-authenticated feedback-email call. It posts one email value and parses the
 * reply with a new FeedBackEmailParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.FeedBackEmailParser;
import com.lorvirio.alarmmobile.android.webservice.response.FeedBackEmailResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Feedback email request.
 */
public class FeedBackEmailRequest extends BaseTokenRequest<FeedBackEmailResponse> {

	public FeedBackEmailRequest(int storedToken, final String reviewEmail) {
		super(storedToken);

		// reviewEmail is posted as given. The class checks neither its format nor whether it is
		// null.
		setPostData("ReviewEmail", reviewEmail);
	}

	@Override
	protected FeedBackEmailResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		return new FeedBackEmailParser().parse(parser);
	}

	@Override
	protected String getAction() {
		// The server action is "ReviewThisAppFeedbackEmail", which is not built from the class
		// name.
		return "ReviewThisAppFeedbackEmail";
	}
}
