/*
 * Parses the cdnr response into a CreateDefaultNotificationResponse. It holds the base response
 * fields plus success, subscription and pause flags read from the root's attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateDefaultNotificationResponseParser extends BaseResponseParser<CreateDefaultNotificationResponse> {
    @Override
    protected CreateDefaultNotificationResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CreateDefaultNotificationResponse response = new CreateDefaultNotificationResponse();

        parseResponse("cdnr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, CreateDefaultNotificationResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Only default exists, so every child name reaches the inherited handling. A new child
        // element would need its own case above it.
        switch (name) {
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }

    @Override
    protected void parseAttributes(CreateDefaultNotificationResponse response, XmlPullParser parser) {
        // The base fields are filled first, then the three flags.
        super.parseAttributes(response, parser);
        // The fallback string "false" is also parsed, so a missing s gives false. Any value other
        // than a case-insensitive "true" gives false as well.
        response.setSuccess(Boolean.parseBoolean(getAttributeValue(parser, null, "s", "false")));
        response.setIsSubscribed(Boolean.parseBoolean(getAttributeValue(parser, null, "pse", "false")));
        response.setIsPaused(Boolean.parseBoolean(getAttributeValue(parser, null, "psp", "false")));
    }
}
