/*
 * Stores, for each customer and thermostat, whether humidity is displayed, as one JSON object
 * shaped like {"42":{"7":true}} in a private preferences file. The constructor loads the whole
 * object into a nested map once and fixes the customer id that every later call uses. Each set
 * updates the map and rewrites the full JSON, and a get for an unknown thermostat saves and
 * returns true as its default.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThermostatPreferencesAdapter
{
    private final static String THERMOSTAT_PREFERENCE_KEY = "THERMOSTAT_PREFERENCE_KEY";
    private final static String THERMOSTAT_HUMIDITY_DISPLAY_SETTINGS_KEY = "THERMOSTAT_HUMIDITY_DISPLAY_SETTINGS_KEY";

    private final BasePreferencesAdapter mBasePreferencesAdapter;
    /**
     * Outer keys are customer ids and inner keys are thermostat ids, both as decimal strings.
     */
    private Map<String, Map<String, Boolean>> mThermostatHumidityDisplaySettings;
    /**
     * Set only by the constructor through init, so a different customer needs a new instance.
     */
    private int mCurrentCustomerId;

    public ThermostatPreferencesAdapter(Context context, int customerId)
    {
        SharedPreferences preferences = context.getSharedPreferences(THERMOSTAT_PREFERENCE_KEY, Context.MODE_PRIVATE);
        mBasePreferencesAdapter = new BasePreferencesAdapter(preferences);
        init(customerId);
    }

    private void init(int customerId)
    {
        mThermostatHumidityDisplaySettings = new HashMap<>();
        loadThermostatHumidityDisplaySettings();

        mCurrentCustomerId = customerId;
    }

    public void setThermostatHumidityDisplayEnabled(int thermostatId, boolean isHumidityEnabled)
    {
        // A missing customer entry starts a new inner map; the put on the outer map below attaches
        // it.
        Map<String, Boolean> customerHumidityList = mThermostatHumidityDisplaySettings.get(String.valueOf(mCurrentCustomerId));

        if(customerHumidityList == null)
        {
            customerHumidityList = new HashMap<>();
        }

        customerHumidityList.put(String.valueOf(thermostatId), isHumidityEnabled);
        mThermostatHumidityDisplaySettings.put(String.valueOf(mCurrentCustomerId), customerHumidityList);
        saveTheromstatHumidityDisplaySettings();

    }

    public boolean getThermostatHumidityDisplayEnabled(int thermostatId)
    {
        String thermostatKey = String.valueOf(thermostatId);
        String customerKey = String.valueOf(mCurrentCustomerId);

        // Both keys must be present; otherwise true is saved and returned, so the default becomes
        // a stored entry.
        if(mThermostatHumidityDisplaySettings.containsKey(customerKey) && mThermostatHumidityDisplaySettings.get(customerKey).containsKey(thermostatKey))
        {
            return mThermostatHumidityDisplaySettings.get(customerKey).get(thermostatKey);
        }
        else
        {
            setThermostatHumidityDisplayEnabled(thermostatId, true);
            return true;
        }
    }

    private void loadThermostatHumidityDisplaySettings()
    {
        // Load the setting information
        String thermostatHumiditySettings = mBasePreferencesAdapter.getString(THERMOSTAT_HUMIDITY_DISPLAY_SETTINGS_KEY, null);

        if(thermostatHumiditySettings != null)
        {
            try
            {
                JSONObject json = new JSONObject(thermostatHumiditySettings);

                Iterator<?> keys = json.keys();

                while (keys.hasNext())
                {
                    String key = (String) keys.next();
                    Map<String, Boolean> settingList = new HashMap<>();

                    JSONObject subJSON = json.getJSONObject(key);

                    Iterator<?> subKeys = subJSON.keys();

                    while (subKeys.hasNext())
                    {
                        String subKey = (String) subKeys.next();
                        // Boolean.valueOf on the text turns "true", in any letter case, into true
                        // and every other value into false.
                        settingList.put(subKey.trim(), Boolean.valueOf(subJSON.get(subKey).toString()));
                    }

                    // Each customer is added as soon as it parses, so if a later entry throws, the
                    // earlier customers stay loaded and the rest are dropped.
                    mThermostatHumidityDisplaySettings.put(key.trim(), settingList);
                }
            }
            catch (Exception e)
            {
                // Unreadable stored settings are ignored
            }
        }
    }

    private void saveTheromstatHumidityDisplaySettings()
    {
        JSONObject settingsJSON = new JSONObject();

        try
        {
            for (String key : mThermostatHumidityDisplaySettings.keySet())
            {
                // new JSONObject(Map) turns each inner map into a nested object; outer keys are
                // trimmed here as they are on load.
                settingsJSON.put(key.trim(), new JSONObject(mThermostatHumidityDisplaySettings.get(key)));
            }
        }
        catch (JSONException e)
        {
            // Since the map is generated by us we shouldn't ever hit this
        }

        String jsonString = settingsJSON.toString();
        // Overwrites the whole stored object on every save.
        mBasePreferencesAdapter.putString(THERMOSTAT_HUMIDITY_DISPLAY_SETTINGS_KEY, jsonString);
    }
}
