/*
 * Parses the arming-command response rooted at sacfpr through the inherited parseResponse. Besides
 * the base attributes, it reads a success flag and an error message.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendArmingCommandForPartitionsResponseParser extends BaseResponseParser<SendArmingCommandForPartitionsResponse>
{

    @Override
    protected SendArmingCommandForPartitionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SendArmingCommandForPartitionsResponse response = new SendArmingCommandForPartitionsResponse();
        parseResponse("sacfpr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(SendArmingCommandForPartitionsResponse response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        // The s attribute is read with false as the fallback, and em with an empty string. A
        // response missing both reads as unsuccessful with no message.
        response.setSuccess(getBoolean(parser, "s", false));
        response.setErrorMessage(getString(parser, "em", ""));
    }

}
