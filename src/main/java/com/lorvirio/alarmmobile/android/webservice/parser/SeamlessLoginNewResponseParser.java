/*
 * Parses the "slnr" login response into a SeamlessLoginNewResponse. It extends
 * BaseLoginResponseParser rather than BaseResponseParser, so both super calls reach that class.
 * Known child elements are each routed to their own parser. Three extra root attributes are read
 * after the base ones.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser.CallerIDPhoneMappingListParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeamlessLoginNewResponseParser extends BaseLoginResponseParser<SeamlessLoginNewResponse> {

	@Override
	protected SeamlessLoginNewResponse doParse(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		final SeamlessLoginNewResponse response = new SeamlessLoginNewResponse();
		parseResponse("slnr", response, parser);
		return response;
	}

	@Override
	protected void parseInnerNode(final String elementName, final SeamlessLoginNewResponse response, final XmlPullParser parser)
			throws IOException, XmlPullParserException {

		// Child tags not listed in this switch reach super.parseInnerNode, so whatever children
		// the base login parser handles are still parsed.
		switch (elementName) {
		case "ep":
			response.setEnterpriseProperties(new EnterprisePropertiesParser().parse(parser));
			break;
		case "cli":
			response.setCustomerLoginInfo(new CustomerLoginInfoParser().parse(parser));
			break;
		case "cpl":
			response.setCustomerPermissions(
					new CustomerPermissionItemListParser().parse(parser));
			break;
		case "nusd":
			response.setNewUserSetupData(new NewUserSetupDataParser().parse(parser));
			break;
		case "pgdl":
			response.setPushGeoDevices(
					new PushGeoDeviceItemListParser().parse(parser));
			break;
		case "cidma":
			response.setCallerIDPhoneMapping(new CallerIDPhoneMappingListParser().parse(parser));
			break;
		default:
			super.parseInnerNode(elementName, response, parser);
			break;
		}
	}

	@Override
	protected void parseAttributes(final SeamlessLoginNewResponse response, final XmlPullParser parser) {

		super.parseAttributes(response, parser);
		// "dcid" and "lid" default to -1. "asu" is read through getAttributeValue with a null
		// namespace and null as its last argument, so the URL can be null here.
		// RefreshLoginParametersResponseParser reads the same attribute with getString and "".
		response.setDefaultCustomerId(getInteger(parser, "dcid", -1));
		response.setLoginId(getInteger(parser, "lid", -1));
		response.setAccountSetupUrl(getAttributeValue(parser, null, "asu", null));
	}
}
