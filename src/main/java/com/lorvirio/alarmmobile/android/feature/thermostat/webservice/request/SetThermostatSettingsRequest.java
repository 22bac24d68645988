/*
 * Builds the token-based request that saves a thermostat's configuration. The constructor posts
 * the device id, the setup-wizard flag, the settings list, the sensor ids to pair, the combo logic
 * and the fan-on-control value. Settings and sensor ids are flattened into strings by the two
 * private helpers. The five humidity fields are posted only when a humidity control object is
 * given. The reply is parsed by SetThermostatSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatHumidityControl;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetThermostatSettingsRequest extends
        BaseTokenRequest<SetThermostatSettingsResponse> {

    /**
     * settings and pairedTempSensors must not be null, since both helpers call size() on them;
     * humidityControl may be null.
     */
    public SetThermostatSettingsRequest(int customerId, int deviceId,
            boolean calledFromSetupWizard,
            ArrayList<ThermostatSettingsConfigurationItem> settings,
            ArrayList<Integer> pairedTempSensors,
            int thermostatComboLogic,
            int enableFanOnControl,
            ThermostatHumidityControl humidityControl) {
        super(customerId);

        setPostData("DeviceId", Integer.toString(deviceId));
        // Booleans are sent as "true" or "false".
        setPostData("CalledFromSetupWizard",
                Boolean.toString(calledFromSetupWizard));
        setPostData("ThermostatsSettingsList",
                buildThermostatSettingsValuesString(settings));
        setPostData("RtsIdsToPair",
                buildPairedTempSensorString(pairedTempSensors));
        setPostData("ThermostatComboLogic",
                String.valueOf(thermostatComboLogic));
        setPostData("EnableFanOnControl",
                String.valueOf(enableFanOnControl));

        // With a null humidityControl none of the humidity fields are posted at all, rather than
        // being sent with default values.
        if (humidityControl != null){
            setPostData("EnableHumidityControl",
                    Boolean.toString(humidityControl.isHumidityControlEnabled()));
            setPostData("HumidifySetpointEnabled",
                    Boolean.toString(humidityControl.getHumidifySetpointEnabled()));
            setPostData("HumidifySetpoint", 
                    String.valueOf(humidityControl.getHumidifySetpoint()));
            setPostData("DehumidifySetpointEnabled",
                    Boolean.toString(humidityControl.getDehumidifySetpointEnabled()));
            setPostData("DehumidifySetpoint",
                    String.valueOf(humidityControl.getDehumidifySetpoint()));
        }

    }

    @Override
    protected String getAction() {
        return "SetThermostatSettings";
    }

    @Override
    protected SetThermostatSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetThermostatSettingsResponseParser responseParser = new SetThermostatSettingsResponseParser();
        return responseParser.parse(parser);
    }

    /**
     * Joins each setting as "id,value" with ";" only between items, so settings (3,1) and (7,0)
     * give "3,1;7,0" and an empty list gives "".
     */
    private String buildThermostatSettingsValuesString(
            ArrayList<ThermostatSettingsConfigurationItem> settings) {
        StringBuilder settingsString = new StringBuilder();
        for (int index = 0; index < settings.size(); index++) {
            ThermostatSettingsConfigurationItem item = settings.get(index);

            settingsString.append(item.getSettingID());
            settingsString.append(",");
            settingsString.append(item.getSelectedValue());

            // Comparing with the last index keeps a trailing separator off the end.
            if (index != settings.size() - 1) {
                settingsString.append(";");
            }
        }

        return settingsString.toString();
    }

    /**
     * Joins the sensor ids with ";" between them, so [12, 15] gives "12;15", one id gives just
     * that id, and an empty list gives "".
     */
    private String buildPairedTempSensorString(
            ArrayList<Integer> pairedTempSensors) {
        StringBuilder tempSensorsString = new StringBuilder();
        for (int index = 0; index < pairedTempSensors.size(); index++) {
            tempSensorsString.append(pairedTempSensors.get(index));

            if (index != pairedTempSensors.size() - 1) {
                tempSensorsString.append(";");
            }
        }

        return tempSensorsString.toString();
    }
}
