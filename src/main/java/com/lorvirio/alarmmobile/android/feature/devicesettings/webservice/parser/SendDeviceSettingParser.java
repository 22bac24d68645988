/*
 * Parses the "sdsr" reply to sending a device setting into a SendDeviceSettingResponse. The root's
 * attributes add a command-was-sent flag to the base response attributes. Inner nodes go to
 * DeviceSettingResponseParserHelper before the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendDeviceSettingParser extends BaseResponseParser<SendDeviceSettingResponse>
{

    @Override
    protected SendDeviceSettingResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SendDeviceSettingResponse response = new SendDeviceSettingResponse();
        parseResponse("sdsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(SendDeviceSettingResponse response, XmlPullParser parser) {
        // Base attributes are read first, then cws. A reply without cws is treated as sent,
        // because its default is true.
        super.parseAttributes(response, parser);
        response.setCommandWasSent(getBoolean(parser, "cws", true));
    }

    @Override
    protected void parseInnerNode(String tagName, SendDeviceSettingResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Uses the same helper-first order as the settings-list response parser, so both responses
        // share the helper's handling of nodes.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(tagName, response, parser)) {
            super.parseInnerNode(tagName, response, parser);
        }
    }

}
