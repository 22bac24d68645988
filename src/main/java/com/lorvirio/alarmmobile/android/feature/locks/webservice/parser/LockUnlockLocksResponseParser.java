/*
 * Parses the XML reply to a lock or unlock command into a LockUnlockLocksResponse, reading an
 * error message attribute and a semicolon-separated list of validated lock ids from the root
 * element.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LockUnlockLocksResponseParser extends BaseResponseParser<LockUnlockLocksResponse> {
	
	@Override
	protected LockUnlockLocksResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		LockUnlockLocksResponse response = new LockUnlockLocksResponse();
		parseResponse("lulr", response, parser);
		return response;
	}

	@Override
	protected void parseAttributes(LockUnlockLocksResponse response, XmlPullParser parser) {
		super.parseAttributes(response, parser);
		
		// Handle the error message attribute.
		response.setErrorMessage(parser.getAttributeValue(null, "em"));
		
		// Let the response object know which locks were validated.
		String validatedIds = parser.getAttributeValue(null, "vlid");
		// A missing or empty vlid attribute leaves the validated ids unset, not set to an empty
		// list.
		if (!StringUtils.isNullOrEmpty(validatedIds)) {
			// For example "4;17" yields [4, 17]; split drops trailing empty pieces, so "4;" yields
			// [4].
			String[] idArray = validatedIds.split(";");
			if (idArray.length > 0) {
				List<Integer> ids = new ArrayList<Integer>(idArray.length);
				for (String s : idArray) {
					// An empty or non-numeric piece, such as the middle one in "4;;17", makes
					// Integer.valueOf throw NumberFormatException.
					ids.add(Integer.valueOf(s));
				}
				response.setValidatedLockIds(ids);
			}
		}
	}
}
