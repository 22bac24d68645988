/*
 * Token-authenticated request for the SaveActionSet action. It uploads a whole action set as
 * serialized XML, together with whether the user accepted the consequences of editing a scene, and
 * parses the result with SaveActionSetResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SaveActionSetResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveActionSetRequest extends BaseTokenRequest<SaveActionSetResponse>
{
	public SaveActionSetRequest(final int requestId, final ActionSet actionSet, final boolean userAcceptedSceneEditConsequences)
	{
		super(requestId);
		
		// The action set is serialized once, here in the constructor, so actionSet must not be
		// null when the request is created.
		setPostData("ActionSetXml", actionSet.serialize());
		// The flag is sent as the text true or false.
		setPostData("userAcceptedSceneEditConsequences", Boolean.toString(userAcceptedSceneEditConsequences));
	}

	@Override
	protected SaveActionSetResponse doParseXml(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new SaveActionSetResponseParser().parse(parser);
	}

	@Override
	protected String getAction()
	{
		return "SaveActionSet";
	}
}
