/*
 * Sends doorbell settings web requests by wrapping each method's arguments in a request object and
 * queuing it through the inherited queueBaseModelRequest. isUpdateRelevant accepts updates only
 * for the five request classes that this client's five methods queue, so responses to other
 * requests are filtered out.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetCameraBatteryLevelRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCurrentDoorbellSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetRecordingSchedulesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SaveDoorbellSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class DoorbellSettingsClientImpl extends AlarmClientImpl implements DoorbellSettingsClient {

    public DoorbellSettingsClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassCanonicalName) {
        // Matching compares canonical name strings, so a request class moved or renamed without a
        // change here stops matching, and a null argument throws NullPointerException because
        // equals is called on it.
        return requestClassCanonicalName.equals(GetCurrentDoorbellSettingsRequest.class.getCanonicalName())
                || requestClassCanonicalName.equals(GetRecordingSchedulesRequest.class.getCanonicalName())
                || requestClassCanonicalName.equals(DeleteCameraRequest.class.getCanonicalName())
                || requestClassCanonicalName.equals(SaveDoorbellSettingsRequest.class.getCanonicalName())
                || requestClassCanonicalName.equals(GetCameraBatteryLevelRequest.class.getCanonicalName());
    }

    @Override
    public void getDoorbellSettings(int customerId, int deviceId) {
        queueBaseModelRequest(new GetCurrentDoorbellSettingsRequest(customerId, deviceId));
    }

    @Override
    public void getRecordingSchedules(int customerId, String deviceUid, boolean isPrivateMode) {
        // The fourth constructor argument is fixed to true for every call from this client, while
        // the private-mode flag comes from the caller.
        queueBaseModelRequest(new GetRecordingSchedulesRequest(customerId, deviceUid, isPrivateMode, true));
    }

    @Override
    public void saveDoorbellSettings(int customerId, int deviceId, GetCurrentDoorbellSettingsResponse response) {
        // The whole settings response object is passed back as the payload of the save request.
        queueBaseModelRequest(new SaveDoorbellSettingsRequest(customerId, deviceId, response));
    }

    @Override
    public void deleteDoorbell(int customerId, int deviceId) {
        // Deleting a doorbell reuses the general camera delete request, keyed by the numeric
        // deviceId, while schedules and battery level use the string deviceUid.
        queueBaseModelRequest(new DeleteCameraRequest(customerId, deviceId));
    }

    @Override
    public void getDoorbellBatteryLevel(int customerId, String deviceUid) {
        queueBaseModelRequest(new GetCameraBatteryLevelRequest(customerId, deviceUid));
    }
}
