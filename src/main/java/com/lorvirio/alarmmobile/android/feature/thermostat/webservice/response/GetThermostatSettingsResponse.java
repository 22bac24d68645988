package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsItem;

/**
 * Response for a thermostat settings request; the item stays null until a setter fills it.
 */
public class GetThermostatSettingsResponse extends BaseThermostatResponse
{
    private ThermostatSettingsItem mThermostatSettingsItem;
    private int mDeviceId;

    public GetThermostatSettingsResponse()
    {
    }

    /** GETTERS AND SETTERS ************************************************************************************************************/

    public ThermostatSettingsItem getThermostatSettingsItem() { return mThermostatSettingsItem; }

    public void setThermostatSettingsItem(ThermostatSettingsItem mThermostatSettingsItem) { this.mThermostatSettingsItem = mThermostatSettingsItem; }

    /**
     * Keeps the id in this class's own field and passes it on to the base class.
     */
    @Override
    public void setDeviceId(int deviceId) { super.setDeviceId(deviceId); this.mDeviceId = deviceId; }
}
