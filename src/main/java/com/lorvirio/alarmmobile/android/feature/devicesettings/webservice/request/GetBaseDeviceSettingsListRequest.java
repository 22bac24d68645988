/*
 * Requests the base device settings list of one SettingsListRequestTypeEnum type under the
 * GetBaseDeviceSettingsList action, and turns the XML reply into a
 * GetBaseDeviceSettingsListResponse. The constructor sets the only post data this class adds, so
 * the list type is fixed once the request is built.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.GetBaseDeviceSettingsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request that gets the base Device Settings list of the given type.
 *
 */
public class GetBaseDeviceSettingsListRequest extends BaseTokenRequest<GetBaseDeviceSettingsListResponse> {

    public GetBaseDeviceSettingsListRequest(int applicationId, SettingsListRequestTypeEnum deviceSettingType) {
        super(applicationId);

        // The type is sent as the decimal string of its toInt value; a null type throws
        // NullPointerException here.
        setPostData("SettingsListType", Integer.toString(deviceSettingType.toInt()));
    }

    @Override
    protected String getAction() {
        return "GetBaseDeviceSettingsList";
    }

    @Override
    protected GetBaseDeviceSettingsListResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each reply gets its own GetBaseDeviceSettingsListResponseParser.
        return new GetBaseDeviceSettingsListResponseParser().parse(parser);
    }
}
