/*
 * Token-authenticated request for the SetCSContactOrder action. It sends two contact orderings at
 * once, a list of ECV contact ids and a list of legacy contact ids, and parses the reply with
 * SetCSContactsOrderParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetCSContactsOrderParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetCSContactsOrderRequest extends BaseTokenRequest<SetCSContactsOrderResponse>
{
	public SetCSContactsOrderRequest(final int requestId, final ArrayList<String> csEcvContactIdList, 
			final ArrayList<String> csLegacyContactIdList)
	{
		super(requestId);
		// Both lists are posted on every call, each joined into one value by
		// StringUtils.buildStringList. The caller's list order is the order sent.
		setPostData("EcvContactIdOrderList", StringUtils.buildStringList(csEcvContactIdList));
		setPostData("ContactIdOrderList", StringUtils.buildStringList(csLegacyContactIdList));
	}
	
	@Override
	protected SetCSContactsOrderResponse doParseXml(XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new SetCSContactsOrderParser().parse(parser);
	}
	
	@Override
	protected String getAction()
	{
		return "SetCSContactOrder";
	}
}
