/*
 * Builds the "GetSecuritySystemList" token request, and doParseXml hands its reply to a new
 * SecuritySystemListResponseParser. Every constructor path goes through setData, which sets
 * IncludeTroubleConditions, IsInAlarm and RequestSource. Two of the constructors also add
 * IncludePanicItems. The two-argument and panic-flag forms chain into the int constructor with
 * request source 0. The six-argument form passes the retry flags to BaseTokenRequest and calls
 * setData itself.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request;

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.SecuritySystemListResponseParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to get a list of Security Systems
 */
public class SecuritySystemListRequest extends BaseTokenRequest<GetSecuritySystemListResponse> {

    /**
     * Constructor
     * @param applicationId ApplicationId
     * @param isInAlarm whether the security panel for this request is in alarm or not.
     */
    public SecuritySystemListRequest(int applicationId, boolean isInAlarm) {
        this(applicationId, isInAlarm, 0);
    }

    public SecuritySystemListRequest(int applicationId, boolean isInAlarm, int requestSource) {
        super(applicationId);

        setData(isInAlarm, requestSource);
    }

    public SecuritySystemListRequest(int applicationId, boolean isInAlarm, boolean isIncludePanicItems) {
        this(applicationId, isInAlarm, 0);

        // This runs after the chained constructor has already set IsInAlarm and a RequestSource of
        // 0, so this form always sends source 0 plus the panic flag.
        setPostData("IncludePanicItems", Boolean.toString(isIncludePanicItems));
    }

    public SecuritySystemListRequest(int applicationId, boolean isInAlarm, int requestSource, boolean isIncludePanicItems, boolean isRetry, boolean doesNotRetry) {
        super(applicationId, isRetry, doesNotRetry);

        setData(isInAlarm, requestSource);

        setPostData("IncludePanicItems", Boolean.toString(isIncludePanicItems));
    }

    private void setData(boolean isInAlarm, int requestSource) {
        // Trouble conditions are always sent as false, and no constructor lets a caller ask for
        // them.
        setPostData("IncludeTroubleConditions", Boolean.toString(false));
        setPostData("IsInAlarm", Boolean.toString(isInAlarm));
        setPostData("RequestSource", Integer.toString(requestSource));
    }

    @Override
    protected String getAction() {
        return "GetSecuritySystemList";
    }

    @Override
    protected GetSecuritySystemListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SecuritySystemListResponseParser().parse(parser);
    }
}
