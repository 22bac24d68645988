/*
 * Declares the single call that requests recording schedules for a camera identified by serial
 * number.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface PostInstallationStepRecordingScheduleClient extends AlarmClient
{
    void sendRecordingSchedulesRequest(int customerId, String serialNumber, boolean useSwCodecs);
}
