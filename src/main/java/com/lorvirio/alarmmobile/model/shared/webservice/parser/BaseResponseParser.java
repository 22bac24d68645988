/*
 * Walks one web-service response element and fills a BaseResponse. The root tag's attributes go to
 * the common status fields, and child elements are sent by tag name to nested parsers. Subclasses
 * call parseResponse with their root tag name and may override parseAttributes or parseInnerNode.
 * The parser must already be on the root start tag, because the depth read there decides where the
 * loop stops.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.parser.SeamlessLoginDataParser;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseResponseParser<T extends BaseResponse> extends BaseParser<T> {
    protected void parseResponse(String rootStartTagName, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        int startingDepth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                if (tagName.equals(rootStartTagName)) {
                    parseAttributes(response, parser);
                }
                else {
                    parseInnerNode(tagName, response, parser);
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == startingDepth) {
                return;
            }

            // nextTag skips whitespace but throws on text content, so every child element is
            // expected to carry its data in attributes.
            parser.nextTag();
        }
    }

    protected void parseAttributes(T response, XmlPullParser parser){
        response.setTokenStatus(getInteger(parser, "ts", 3));
        response.setDidSeamlesslyLogin(getBoolean(parser, "dsl", false));
        response.setUrlToken(getString(parser, "tru", ""));
        response.setSuccess(getBoolean(parser, "s", false));
        response.setErrorMessage(getString(parser, "em", ""));
    }

    protected void parseInnerNode(String nodeName, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Tag names with no case are ignored; the loop then steps into them and passes over their
        // end tags.
        switch (nodeName) {
            case "scp":
                response.setSelectedCustomerPermissions(new CustomerPermissionItemParser(nodeName).parse(parser));
                break;
            case "sld":
                response.setSeamlessLoginData(new SeamlessLoginDataParser().parse(parser));
                break;
        }
    }
}
