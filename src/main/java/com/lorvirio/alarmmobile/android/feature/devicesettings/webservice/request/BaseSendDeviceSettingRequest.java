/*
 * Sends base device settings to the server under the SetBaseDeviceSettingsList action and turns
 * the XML reply into a SendDeviceSettingResponse. The constructor is protected, so only subclasses
 * or same-package classes can create one.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request;

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SendDeviceSettingParser;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class that does the actual send Device Setting request.
 *
 */
public class BaseSendDeviceSettingRequest extends BaseTokenRequest<SendDeviceSettingResponse> {

    protected BaseSendDeviceSettingRequest() {
        // Passes 0 where GetBaseDeviceSettingsListRequest passes an application id.
        super(0);
    }

    @Override
    protected String getAction() {
        return "SetBaseDeviceSettingsList";
    }

    @Override
    protected SendDeviceSettingResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parse state carries over between responses.
        return new SendDeviceSettingParser().parse(parser);
    }
}
