/*
 * Builds the LockUnlockLocks web request for one customer, posting the lock ids, the desired state
 * and whether to add the command to pending commands, and parses the reply with
 * LockUnlockLocksResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.LockUnlockLocksResponseParser;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LockUnlockLocksRequest extends BaseTokenRequest<LockUnlockLocksResponse> {
	
	public LockUnlockLocksRequest(int customerId, List<Integer> lockIds, int desiredState, boolean addToPendingCommands) {
		super(customerId);
		// The id list is joined into one string by StringUtils.buildIntegerList; the state is
		// posted as decimal text (2 becomes "2") and the flag as "true" or "false".
		setPostData("LocksList", StringUtils.buildIntegerList(lockIds));
		setPostData("DesiredStatus", Integer.toString(desiredState));
		setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));
	}

	@Override
	protected String getAction() {
		return "LockUnlockLocks";
	}

	
	@Override
	protected LockUnlockLocksResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
		return new LockUnlockLocksResponseParser().parse(xml);
	}

}
