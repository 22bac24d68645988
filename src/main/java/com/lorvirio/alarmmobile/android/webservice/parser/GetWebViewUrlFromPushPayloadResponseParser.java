/*
 * Parses the reply rooted at wvufpp, which maps a push payload to a web view address. Besides the
 * base attributes, it keeps only the u attribute.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlFromPushPayloadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWebViewUrlFromPushPayloadResponseParser extends BaseResponseParser<GetWebViewUrlFromPushPayloadResponse> {
    @Override
    protected GetWebViewUrlFromPushPayloadResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetWebViewUrlFromPushPayloadResponse response = new GetWebViewUrlFromPushPayloadResponse();
        parseResponse("wvufpp", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetWebViewUrlFromPushPayloadResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Read with XmlPullParser.getAttributeValue and no default, so a missing u leaves the
        // address null. GetWebViewUrlResponseParser supplies an empty default instead.
        response.setWebViewUrl(parser.getAttributeValue(null, "u"));
    }
}
