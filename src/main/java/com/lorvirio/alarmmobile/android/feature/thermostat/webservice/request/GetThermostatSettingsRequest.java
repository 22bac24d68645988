/*
 * Builds the token-based request that fetches one thermostat's settings. The constructor posts the
 * device id, getAction names the server action, and doParseXml turns the reply into a
 * GetThermostatSettingsResponse through GetThermostatSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.GetThermostatSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetThermostatSettingsRequest extends BaseTokenRequest<GetThermostatSettingsResponse> {
    public GetThermostatSettingsRequest(int customerId, int deviceId) {
        super(customerId);

        // The device id goes as its decimal text, for example 42 is sent as "42".
        setPostData("DeviceId", Integer.toString(deviceId));
    }

    @Override
    protected String getAction() {
        return "GetThermostatSettings";
    }

    /**
     * A new parser is made for each reply, so no parsing state carries over between responses.
     */
    @Override
    protected GetThermostatSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetThermostatSettingsResponseParser responseParser = new GetThermostatSettingsResponseParser();
        return responseParser.parse(parser);
    }
}
