/*
 * Parses the response whose root tag is "gbdslr" into a GetBaseDeviceSettingsListResponse. Each
 * inner node is first offered to DeviceSettingResponseParserHelper, which reports whether it
 * handled the node. Only the nodes it declines fall back to the base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetBaseDeviceSettingsListResponseParser extends BaseResponseParser<GetBaseDeviceSettingsListResponse>
{

    @Override
    public GetBaseDeviceSettingsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetBaseDeviceSettingsListResponse getBaseDeviceSettingsListResponse = new GetBaseDeviceSettingsListResponse();

        // The tag name passed here must match the response's root element name.
        parseResponse("gbdslr", getBaseDeviceSettingsListResponse, parser);

        return getBaseDeviceSettingsListResponse;
    }

    @Override
    protected void parseInnerNode(String tagName, GetBaseDeviceSettingsListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // The helper is tried first, so a tag that both the helper and the base parser recognise
        // is handled by the helper and never reaches the base parser.
        if(!DeviceSettingResponseParserHelper.attemptToParseNode(tagName, response, parser)) {
            super.parseInnerNode(tagName, response, parser);
        }
    }
}
