/*
 * Declares the requests a doorbell settings client can make: reading, saving and deleting a
 * doorbell, loading recording schedules by MAC address, and reading battery level. Each request
 * takes the customer id as its first argument.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface DoorbellSettingsClient extends AlarmClient
{
   void getDoorbellSettings(int customerId, int deviceId);

   void saveDoorbellSettings(int customerId, int deviceId, GetCurrentDoorbellSettingsResponse settings);

   void deleteDoorbell(int customerId, int cameraId);

   void getRecordingSchedules(int customerId, String doorbellMacAddress, boolean openMenuOnSuccess);

   void getDoorbellBatteryLevel(int customerId, String macAddress);
}
