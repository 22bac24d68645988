/*
 * Builds the token-based request that sets which temperature sensors a thermostat uses. The
 * constructor posts the device id, the sensor ids joined by StringUtils.buildIntegerList and the
 * remote temperature algorithm type as decimal text. The reply is parsed by
 * SetThermostatTemperatureSensorsResponseParser, which reads only base response data.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatTemperatureSensorsResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatTemperatureSensorsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetThermostatTemperatureSensorsRequest extends BaseTokenRequest<SetThermostatTemperatureSensorsResponse> {
    public SetThermostatTemperatureSensorsRequest(int customerId, int deviceId, ArrayList<Integer> temperatureSensors, int remoteTempAlgorithmType) {
        super(customerId);

        setPostData("DeviceId", Integer.toString(deviceId));
        // The sensor id list is serialized by the shared helper, not by a local loop like the one
        // in SetThermostatSettingsRequest.
        setPostData("TemperatureSensors", StringUtils.buildIntegerList(temperatureSensors));
        setPostData("RemoteTempAlgorithmType", Integer.toString(remoteTempAlgorithmType));
    }

    @Override
    protected SetThermostatTemperatureSensorsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetThermostatTemperatureSensorsResponseParser responseParser = new SetThermostatTemperatureSensorsResponseParser();
        return responseParser.parse(parser);
    }

    @Override
    protected String getAction() {
        return "SetThermostatTemperatureSensors";
    }
}
