/*
 * Reads a JSON Wi-Fi scan reply, taking the ssid of each entry in its aplist array and skipping
 * empty names. MAC address and firmware version are not parsed and come back as empty strings.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses responses specific for Skybell cameras.
 */
public class SkybellCommandResponseParser implements CommandResponseParser {

    @Override
    public List<WifiNetworkListItem> parseWifiNetworkList(String response) {
        List<WifiNetworkListItem> wifiList = new ArrayList<>();
        // Any JSON error, such as a missing aplist or an entry without ssid, is logged, and the
        // networks collected before it are still returned; the result is never null.
        try {
            JSONObject jObject = new JSONObject(response);
            JSONArray aplist = jObject.getJSONArray("aplist");
            for (int i = 0; i < aplist.length(); i++) {
                JSONObject obj = aplist.getJSONObject(i);
                String ssid = obj.getString("ssid");
                if (!StringUtils.isNullOrEmpty(ssid)) {
                    WifiNetworkListItem network = new WifiNetworkListItem();
                    network.setWifiName(ssid);
                    wifiList.add(network);
                }
            }
        } catch (JSONException e) {
            BaseLogger.pe("Error parsing wifi list for response = " + response);
        }
        return wifiList;
    }

    @Override
    public String parseMacAddress(String response) {
        return "";
    }

    @Override
    public String parseFirmwareVersion(String response) {
        return "";
    }
}
