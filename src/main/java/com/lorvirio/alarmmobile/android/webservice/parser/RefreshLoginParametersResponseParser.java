/*
 * Parses the "rlpr" response into a RefreshLoginParametersResponse. doParse creates the response
 * and passes it with the root tag name to the inherited parseResponse. The two overrides supply
 * this response's own root attributes and its child elements, each known child going to a
 * dedicated parser. Attributes and children not handled here are left to BaseResponseParser
 * through the super calls.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverDataParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.RefreshLoginParametersResponse;
import com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RefreshLoginParametersResponseParser extends
		BaseResponseParser<RefreshLoginParametersResponse> {

	@Override
	protected RefreshLoginParametersResponse doParse(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		final RefreshLoginParametersResponse response = new RefreshLoginParametersResponse();
		parseResponse("rlpr", response, parser);
		return response;
	}

	@Override
	protected void parseAttributes(final RefreshLoginParametersResponse response, final XmlPullParser parser) {
		// The super call comes first so the attributes the base class reads are kept; the lines
		// below only add this response's own fields.
		super.parseAttributes(response, parser);
		// The inherited helpers take a default as their last argument: false for the flags, "" for
		// the strings, -1 for "dcid" and 0 for "ms".
		response.setHasAcceptedLegalAgreements(getBoolean(parser, "hala", false));
		response.setChallengeCodeRequired(getBoolean(parser, "ccr", false));
		response.setLegalAgreementMessage(getString(parser, "lam", ""));
		response.setInsufficientServicePlanMessage(getString(parser, "ispm", ""));
		response.setDefaultCustomerId(getInteger(parser, "dcid", -1));
		response.setAccountSetupUrl(getString(parser, "asu", ""));
		// The "ms" integer is not stored directly; UserEngagementStateEnum.fromInt turns it into
		// the enum, and it receives the default 0 when the attribute is missing.
		response.setUserEngagementStateEnum(UserEngagementStateEnum.fromInt(getInteger(parser,"ms",0)));
	}

	@Override
	protected void parseInnerNode(final String elementName, final RefreshLoginParametersResponse response, final XmlPullParser parser)
			throws IOException, XmlPullParserException {

		// Each listed tag hands its subtree to its own parser and stores the result on the
		// response. Any other tag falls to super.parseInnerNode, so children the base class
		// handles are still parsed.
		switch (elementName) {
			case "ep":
				response.setEnterpriseProperties(new EnterprisePropertiesParser().parse(parser));
				break;
			case "cli":
				response.setCustomerLoginInfo(new CustomerLoginInfoParser().parse(parser));
				break;
			case "cpl":
				response.setCustomerPermissions(new CustomerPermissionItemListParser().parse(parser));
				break;
			case "acr":
				response.setAmbientCareReceiverData(new AmbientCareReceiverDataParser().parse(parser));
				break;
			case "nusd":
				response.setNewUserSetupData(new NewUserSetupDataParser().parse(parser));
				break;
			case "pgdl":
				response.setPushGeoDevices(new PushGeoDeviceItemListParser().parse(parser));
				break;
			default:
				super.parseInnerNode(elementName, response, parser);
				break;
		}
	}
}
