/*
 * Builds a contact list response from central station XML. doParse creates an empty response and
 * hands it to the base class's parseResponse with the root tag "gcscr", while the two overrides
 * supply handling for root attributes and child elements. Attributes carry contact and passcode
 * limits, flags and three id-to-label maps, each turned into a list of role or phone type objects.
 * The "cl" child is delegated to a separate contact list parser, and anything else falls back to
 * the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.businessobject.CSContactRole;
import com.lorvirio.alarmmobile.android.businessobject.CSPhoneNumberType;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.CSContactListParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCSContactListParser extends BaseCentralStationResponseParser<GetCSContactListResponse> {

    @Override
    protected GetCSContactListResponse doParse(final XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        final GetCSContactListResponse getCSContactListResponse = new GetCSContactListResponse();
        parseResponse("gcscr", getCSContactListResponse, xmlPullParser);
        return getCSContactListResponse;
    }

    @Override
    protected void parseAttributes(final GetCSContactListResponse getCSContactListResponse,
                                   final XmlPullParser xmlPullParser) {
        // Base attributes are parsed first, then the contact-specific limits and lists are set on
        // the same response object.
        super.parseAttributes(getCSContactListResponse, xmlPullParser);
        // The third argument of each getInteger and getBoolean call is the fallback value. With no
        // "max" attribute the maximum contact count becomes 5, and with no "maxp" the per-contact
        // phone limit becomes 3.
        getCSContactListResponse.setMinAllowedNumOfEmergencyContacts(getInteger(xmlPullParser, "min", 0));
        getCSContactListResponse.setMaxAllowedNumOfEmergencyContacts(getInteger(xmlPullParser, "max", 5));
        getCSContactListResponse.setMaxAllowedNumOfPhoneNumbersPerContact(getInteger(xmlPullParser, "maxp", 3));
        getCSContactListResponse.setCanEditDeletePasscodeForContacts(getBoolean(xmlPullParser, "caedp", false));
        // The "crv" attribute becomes an id-to-label map. Because a LinkedHashMap iterates in
        // insertion order, the loop below turns each entry into a role from its key and value, and
        // the role list keeps the map's order.
        final LinkedHashMap<Integer, String> contactRoleValueMap = Utils.getHashMapFromString(xmlPullParser
                .getAttributeValue(null, "crv"));
        final ArrayList<CSContactRole> csContactRoles = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : contactRoleValueMap.entrySet()) {
            csContactRoles.add(new CSContactRole(entry.getKey(), entry.getValue()));
        }

        getCSContactListResponse.setContactRoleValues(csContactRoles);

        // Available phone types are built the same way from "apnt" and kept apart from the
        // supported types read later from "spnt".
        final LinkedHashMap<Integer, String> phoneNumberTypes = Utils.getHashMapFromString(xmlPullParser.
                getAttributeValue(null, "apnt"));
        final ArrayList<CSPhoneNumberType> csPhoneNumberTypes = new ArrayList<>();

        for (Map.Entry<Integer, String> entry : phoneNumberTypes.entrySet()) {
            csPhoneNumberTypes.add(new CSPhoneNumberType(entry.getKey(), entry.getValue()));
        }
        getCSContactListResponse.setAvailablePhoneNumberTypes(csPhoneNumberTypes);

        // Enhanced call verification limits fall back to 0 and 1, and support falls back to false.
        getCSContactListResponse.setMinNumberOfEnhancedCallVerificationContacts
                (getInteger(xmlPullParser, "minnecvc", 0));
        getCSContactListResponse.setMaxNumberOfEnhancedCallVerificationContacts(
                getInteger(xmlPullParser, "maxnecvc", 1));
        getCSContactListResponse.setSupportsEnhancedCallVerificationContacts(getBoolean(xmlPullParser,
                                                                                        "secvc",
                                                                                        false));

        final LinkedHashMap<Integer, String> supportedPhoneNumberTypes = Utils.getHashMapFromString(
                xmlPullParser.getAttributeValue(null, "spnt"));
        final ArrayList<CSPhoneNumberType> supportedPhoneNumberTypesList = new ArrayList<>();

        for (Map.Entry<Integer, String> entry : supportedPhoneNumberTypes.entrySet()) {
            supportedPhoneNumberTypesList.add(new CSPhoneNumberType(entry.getKey(), entry.getValue()));
        }
        getCSContactListResponse.setSupportedPhoneNumberTypes(supportedPhoneNumberTypesList);
        // Passcode length bounds fall back to 4 and 50 when their attributes are missing.
        getCSContactListResponse.setMinContactPasscodeLength(getInteger(xmlPullParser, "mincpl", 4));
        getCSContactListResponse.setMaxContactPasscodeLength(getInteger(xmlPullParser, "maxcpl", 50));
    }

    @Override
    protected void parseInnerNode(final String item, final GetCSContactListResponse response,
                                  final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Only the "cl" child is handled here: a fresh contact list parser reads it from the
        // current parser position, and its result becomes the response's contact list. Any other
        // tag goes to the base class.
        switch (item) {
            case "cl": {
                response.setContacts(new CSContactListParser().parse(xmlPullParser));
                break;
            }
            default:
                super.parseInnerNode(item, response, xmlPullParser);
        }
    }
}
