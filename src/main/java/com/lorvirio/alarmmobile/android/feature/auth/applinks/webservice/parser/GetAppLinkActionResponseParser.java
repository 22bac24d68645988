/*
 * Turns a get-app-link-action XML reply into a GetAppLinkActionResponse. doParse creates an empty
 * response and passes it to the inherited parseResponse with the root element name. The
 * parseAttributes override fills in the launch action and web view URL after the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response.GetAppLinkActionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAppLinkActionResponseParser extends BaseResponseParser<GetAppLinkActionResponse> {
    @Override
    protected GetAppLinkActionResponse doParse(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        GetAppLinkActionResponse result = new GetAppLinkActionResponse();

        parseResponse("gufalr", result, xmlParser);

        return result;
    }

    @Override
    protected void parseAttributes(GetAppLinkActionResponse result, XmlPullParser xmlParser) {
        super.parseAttributes(result, xmlParser);

        // A missing "a" attribute falls back to NOT_SET's own number, so fromInt then yields
        // NOT_SET.
        LaunchActionTypeEnum action = LaunchActionTypeEnum.fromInt(getInteger(xmlParser, "a",
                LaunchActionTypeEnum.NOT_SET.getValue()));
        result.setAction(action);

        // A missing "u" attribute gives an empty string, not null.
        String webViewUrl = getString(xmlParser, "u", "");
        result.setWebViewUrl(webViewUrl);
    }
}
