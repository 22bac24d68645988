/*
 * Builds the token-based request that changes a thermostat's fan mode. The three-argument
 * constructor posts the device id and the desired mode as decimal text. The four-argument one
 * reuses it and also posts a duration, so callers choose the optional field by picking the
 * constructor. The reply is parsed by SetThermostatFanModeResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatFanModeResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatFanModeResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetThermostatFanModeRequest extends BaseTokenRequest<SetThermostatFanModeResponse> {

    /**
     * DesiredFanDuration is not posted from this constructor, so the request carries only the
     * device and the mode.
     */
    public SetThermostatFanModeRequest(int customerId, int deviceId, int desiredFanMode) {
        super(customerId);
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("DesiredFanMode", Integer.toString(desiredFanMode));
    }

    public SetThermostatFanModeRequest(int customerId, int deviceId, int desiredFanMode, int desiredFanDuration) {
        // Chaining first means DeviceId and DesiredFanMode are always posted before the duration
        // is added.
        this(customerId, deviceId, desiredFanMode);
        // Optional field, only send if set.
        setPostData("DesiredFanDuration", Integer.toString(desiredFanDuration));
    }

    @Override
    protected String getAction() {
        return "SetThermostatFanMode";
    }

    @Override
    protected SetThermostatFanModeResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetThermostatFanModeResponseParser responseParser = new SetThermostatFanModeResponseParser();
        return responseParser.parse(parser);
    }
}
