/*
 * Builds the LoginWithSession call as a token request rather than on BaseLoginRequest, so it posts
 * every device and login field itself. The constructor sets twelve post fields, one of them a
 * constant RememberMe, and the reply is parsed by a new LoginWithSessionResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.LoginWithSessionResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginWithSessionRequest extends BaseTokenRequest<LoginWithSessionResponse> {

    /**
     * All posted values come from the arguments except RememberMe; there is no rememberMe
     * parameter.
     */
    public LoginWithSessionRequest(final int requestId,
                                   final String mobileDeviceUid,
                                   final String mobileDeviceOsVersion,
                                   final String mobileDeviceModel,
                                   final int mobileDeviceType,
                                   final int applicationBuildNumber,
                                   final String culture,
                                   final String haiku,
                                   final String password,
                                   final String buildString,
                                   final String mobileManufacturer,
                                   final boolean includeAlarmModeEventsFilter) {

        // The requestId is the only value the base constructor receives.
        super(requestId);
        setPostData("MobileDeviceUid", mobileDeviceUid);
        setPostData("MobileDeviceOsVersion", mobileDeviceOsVersion);
        setPostData("MobileDeviceModel", mobileDeviceModel);
        // Integer values go out as decimal text through Integer.toString.
        setPostData("MobileDeviceType", Integer.toString(mobileDeviceType));
        setPostData("ApplicationBuildNumber", Integer.toString(applicationBuildNumber));
        setPostData("Culture", culture);
        setPostData("Haiku", haiku);
        setPostData("Password", password);
        // RememberMe is always "true" for this request.
        setPostData("RememberMe", Boolean.toString(true));
        setPostData("MobileManufacturer", mobileManufacturer);
        setPostData("BuildString", buildString);
        // The filter flag goes out as "true" or "false".
        setPostData("IncludeAlarmModeEventsFilter", Boolean.toString(includeAlarmModeEventsFilter));
    }

    @Override
    protected String getAction() {
        return "LoginWithSession";
    }

    @Override
    protected LoginWithSessionResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new LoginWithSessionResponseParser().parse(parser);
    }
}
