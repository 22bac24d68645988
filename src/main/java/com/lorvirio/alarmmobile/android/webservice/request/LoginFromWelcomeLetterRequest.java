/*
 * Builds the LoginFromWelcomeLetter call on BaseLoginRequest: device values go to the base
 * constructor, and this class adds the login name, a change-password key and an optional link
 * source. The reply is parsed by a new LoginFromWelcomeLetterResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.LoginFromWelcomeLetterResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginFromWelcomeLetterResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginFromWelcomeLetterRequest extends BaseLoginRequest<LoginFromWelcomeLetterResponse> {

    /**
     * The constructor takes no requestId, unlike the token requests in this package.
     */
    public LoginFromWelcomeLetterRequest(final String mobileDeviceUid,
                                         final String mobileDeviceOsVersion,
                                         final String mobileDeviceModel,
                                         final int mobileDeviceType,
                                         final int applicationBuildNumber,
                                         final String culture,
                                         final String haiku,
                                         final String buildString,
                                         final String pushProvider,
                                         final String confirmPassword,
                                         final String username,
                                         final String changePasswordKey,
                                         final String linkSource,
                                         final DeviceFlavorEnum loginType,
                                         final boolean useTestServer,
                                         final boolean allowSavedCredentials) {

        // The String slots after haiku are filled with buildString, pushProvider and
        // confirmPassword, an order that differs from the other login requests here; since the
        // base takes them positionally, any reordering changes which field each value lands in.
        super(mobileDeviceUid,
                mobileDeviceOsVersion,
                mobileDeviceModel,
                mobileDeviceType,
                applicationBuildNumber,
                culture,
                haiku,
                buildString,
                pushProvider,
                confirmPassword,
                loginType,
                useTestServer,
                allowSavedCredentials);

        // The username parameter is posted under the key LoginName.
        setPostData("LoginName", username);
        setPostData("ChangePasswordKey", changePasswordKey);

        // LinkSource is left out entirely when null or empty, so the service gets no such field
        // rather than an empty one.
        if (!StringUtils.isNullOrEmpty(linkSource)) {
            setPostData("LinkSource", linkSource);
        }

    }

    @Override
    protected String getAction() {
        return "LoginFromWelcomeLetter";
    }

    @Override
    protected LoginFromWelcomeLetterResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new LoginFromWelcomeLetterResponseParser().parse(parser);
    }
}
