/*
 * Common parser for login replies: a subclass supplies the root element name and the response
 * object, and this class fills that object. Child elements for enterprise properties, customer
 * login info, permissions, new-user setup data, push geo devices and caller-ID phone mapping each
 * go to their own parser, and any other child goes to the base login parser. Root attributes add a
 * seamless login token, default customer id, login id and account setup URL after the base
 * attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser.CallerIDPhoneMappingListParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;
import com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseLoginNewResponseParser<T extends LoginNewResponse> extends BaseLoginResponseParser<T> {
    /**
     * Name of the root element passed to parseResponse, fixed per subclass at construction.
     */
    private final String mRootTag;

    public BaseLoginNewResponseParser(String rootTag) {
        mRootTag = rootTag;
    }

    @Override
    protected T doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        T response = createLoginNewResponse();
        parseResponse(mRootTag, response, parser);
        return response;
    }

    /**
     * Subclasses create the concrete response so doParse can return their own type without a cast.
     */
    protected abstract T createLoginNewResponse();

    @Override
    protected void parseInnerNode(String tag, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // A switch on a String calls its hashCode, so tag must not be null; unmatched tags fall
        // through to super so the base login children are still read.
        switch (tag) {
            case "ep": {
                response.setEnterpriseProperties(new EnterprisePropertiesParser().parse(parser));
                break;
            }
            case "cli": {
                response.setCustomerLoginInfo(new CustomerLoginInfoParser().parse(parser));
                break;
            }
            case "cpl": {
                response.setCustomerPermissions(new CustomerPermissionItemListParser().parse(parser));
                break;
            }
            case "nusd": {
                response.setNewUserSetupData(new NewUserSetupDataParser().parse(parser));
                break;
            }
            case "pgdl": {
                response.setPushGeoDevices(new PushGeoDeviceItemListParser().parse(parser));
                break;
            }
            case "cidma": {
                response.setCallerIDPhoneMapping(new CallerIDPhoneMappingListParser().parse(parser));
                break;
            }
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }

    @Override
    protected void parseAttributes(T newResponse, XmlPullParser parser) {
        super.parseAttributes(newResponse, parser);
        // A missing slt or asu stays null, and a missing dcid or lid becomes -1.
        newResponse.setSeamlessLoginToken(getAttributeValue(parser, null, "slt", null));
        newResponse.setDefaultCustomerId(getInteger(parser, "dcid", -1));
        newResponse.setLoginId(getInteger(parser, "lid", -1));
        newResponse.setAccountSetupUrl(getAttributeValue(parser, null, "asu", null));
    }
}
