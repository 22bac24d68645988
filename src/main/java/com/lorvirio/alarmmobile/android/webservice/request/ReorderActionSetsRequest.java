/*
 * Token-authenticated request for the ActionSetsReorder action. It sends a new order of action
 * sets as one list value built from their ids, and reads the reply with
 * ReorderActionSetsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.ReorderActionSetsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ReorderActionSetsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReorderActionSetsRequest extends BaseTokenRequest<ReorderActionSetsResponse>
{
	public ReorderActionSetsRequest(final int requestId, final ArrayList<Long> actionIds)
	{
		super(requestId);
		
		// StringUtils.buildLongList turns the ids into the single ReorderActions value. The caller
		// must pass the ids already in the desired final order, because list position is the only
		// ordering sent.
		setPostData("ReorderActions", StringUtils.buildLongList(actionIds));
	}
	
	@Override
	protected ReorderActionSetsResponse doParseXml(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new ReorderActionSetsResponseParser().parse(parser);
	}
	
	@Override
	protected String getAction()
	{
		return "ActionSetsReorder";
	}
}
