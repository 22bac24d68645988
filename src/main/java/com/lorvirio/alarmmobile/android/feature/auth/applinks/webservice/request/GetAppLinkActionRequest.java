package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.parser.GetAppLinkActionResponseParser;
import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response.GetAppLinkActionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Makes a request to get the app link action for a customer page.
 */
public class GetAppLinkActionRequest extends BaseTokenRequest<GetAppLinkActionResponse> {

    /**
     * @param customerId The id of the customer.
     * @param pageUrl    The value passed in as the customer page URL enum value.
     */
    public GetAppLinkActionRequest(final int customerId, final String pageUrl) {
        // The customer id goes to the token request base, which sends it with the session token.
        super(customerId);

        // The page value is sent as the "CustomerPageUrlEnumValue" post field; the key must match
        // what the server expects.
        setPostData("CustomerPageUrlEnumValue", pageUrl);
    }

    @Override
    protected String getAction() {
        // Names the server action; it must match the web service method exactly.
        return "GetAppLinkActionRequest";
    }

    @Override
    protected GetAppLinkActionResponse doParseXml(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        // A new parser per call keeps parsing state out of the request object.
        GetAppLinkActionResponseParser parser = new GetAppLinkActionResponseParser();

        return parser.parse(xmlParser);
    }
}
