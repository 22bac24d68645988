/*
 * Token-authenticated request that renames a saved clip through the NameSavedClip action, and
 * parses the reply with RenameSavedClipResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.RenameSavedClipResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.RenameSavedClipResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RenameSavedClipRequest extends BaseTokenRequest<RenameSavedClipResponse>
{
	public RenameSavedClipRequest(final int requestId, final long eventId, final String newClipName)
	{
		super(requestId);
		
		// The clip is identified by its long event id, sent as decimal text. The new name goes out
		// under the DesiredDescription key rather than a name key.
		setPostData("EventId", Long.toString(eventId));
		setPostData("DesiredDescription", newClipName);
	}

	@Override
	protected RenameSavedClipResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new RenameSavedClipResponseParser().parse(parser);
	}

	@Override
	protected String getAction()
	{
		return "NameSavedClip";
	}
}
