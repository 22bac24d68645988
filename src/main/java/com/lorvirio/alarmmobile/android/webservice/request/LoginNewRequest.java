/*
 * Builds a username and password login on BaseLoginRequest: device values go to the base
 * constructor, and this class adds Username, Password and RememberMe. The reply is parsed by a new
 * LoginNewResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.LoginNewResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginNewRequest extends BaseLoginRequest<LoginNewResponse> {

    public LoginNewRequest(final String mobileDeviceUid,
                           final String mobileDeviceOsVersion,
                           final String mobileDeviceModel,
                           final int mobileDeviceType,
                           final int applicationBuildNumber,
                           final String culture,
                           final String haiku,
                           final String buildString,
                           final String username,
                           final String password,
                           final boolean rememberMe,
                           final String pushToken,
                           final String pushProvider,
                           final DeviceFlavorEnum loginType,
                           final boolean combinedLogin,
                           final boolean allowSavedCredentials) {

        // Here the String slots after haiku carry buildString, pushToken and pushProvider, and
        // combinedLogin fills the boolean slot that LoginAsLoginRequest and
        // LoginFromWelcomeLetterRequest fill with useTestServer.
        super(mobileDeviceUid,
                mobileDeviceOsVersion,
                mobileDeviceModel,
                mobileDeviceType,
                applicationBuildNumber,
                culture,
                haiku,
                buildString,
                pushToken,
                pushProvider,
                loginType,
                combinedLogin,
                allowSavedCredentials);

        setPostData("Username", username);
        setPostData("Password", password);
        // RememberMe is sent as "true" or "false" from the argument.
        setPostData("RememberMe", Boolean.toString(rememberMe));
    }

    @Override
    protected LoginNewResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new LoginNewResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        // This raises AbstractMethodError on every call rather than returning an action name.
        throw new AbstractMethodError();
    }
}
