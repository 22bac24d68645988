/*
 * Builds the LoginAsLogin call on top of BaseLoginRequest: device, culture and password values go
 * to the base constructor, and this class adds a login-as token, RememberMe, a hash code and fixed
 * include flags. The reply is parsed by a new LoginAsLoginResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.LoginAsLoginResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginAsLoginResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginAsLoginRequest extends BaseLoginRequest<LoginAsLoginResponse> {

    public LoginAsLoginRequest(final String mobileDeviceUid,
                               final String mobileDeviceOsVersion,
                               final String mobileDeviceModel,
                               final int mobileDeviceType,
                               final int applicationBuildNumber,
                               final String culture,
                               final String haiku,
                               final String password,
                               final String loginAsLoginToken,
                               final String buildString,
                               final String pushToken,
                               final int hashCode,
                               final boolean rememberMe,
                               final DeviceFlavorEnum loginType,
                               final boolean useTestServer,
                               final boolean allowSavedCredentials) {

        // The base constructor takes these positionally; here the String slots after haiku hold
        // password, buildString and pushToken, and because all three are Strings, a reordered call
        // would still compile but move values between fields.
        super(mobileDeviceUid,
                mobileDeviceOsVersion,
                mobileDeviceModel,
                mobileDeviceType,
                applicationBuildNumber,
                culture,
                haiku,
                password,
                buildString,
                pushToken,
                loginType,
                useTestServer,
                allowSavedCredentials);

        setPostData("LoginAsLoginToken", loginAsLoginToken);
        setPostData("RememberMe", Boolean.toString(rememberMe));
        // The hashCode argument is an int from the caller, not this object's hashCode(), and goes
        // out as decimal text.
        setPostData("HashCode", Integer.toString(hashCode));
        // These three include flags are constants and do not depend on any argument.
        setPostData("IncludeDealerBranding", "true");
        setPostData("IncludePushSettings", "false");
        setPostData("IncludeDashboard", "true");
        // The excluded feature list is taken from Utils once, at construction time, so later
        // changes there do not reach an already built request.
        setPostData("DashboardFeaturesToExclude", Utils.getDashboardExcludedFeatures());
    }

    @Override
    protected String getAction() {
        return "LoginAsLogin";
    }

    @Override
    protected LoginAsLoginResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new LoginAsLoginResponseParser().parse(parser);
    }
}
