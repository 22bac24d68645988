/*
 * Parses the web view address reply rooted at wvu. Root attributes give the address, an integer
 * success code and an error message. The ahl child becomes a list of authentication headers
 * through WebViewAuthenticationHeaderListParser. doParse feeds a new response to parseResponse,
 * and other children go to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWebViewUrlResponseParser extends BaseResponseParser<GetWebViewUrlResponse> {
    @Override
    protected GetWebViewUrlResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetWebViewUrlResponse response = new GetWebViewUrlResponse();
        parseResponse("wvu", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetWebViewUrlResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Each read supplies a default: an empty string for the address and the error message, and
        // 0 for the success code.
        response.setWebViewUrl(getString(parser, "u", ""));
        response.setSuccess(getInteger(parser,"s",0));
        response.setErrorMessage(getString(parser, "e", ""));
    }

    @Override
    protected void parseInnerNode(String tag, GetWebViewUrlResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "ahl":
                WebViewAuthenticationHeaderListParser webViewAuthenticationHeaderListParser = new WebViewAuthenticationHeaderListParser();
                response.setAuthHeaders(webViewAuthenticationHeaderListParser.parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}
