/*
 * Declares the live video request client. Every method declared here is void and takes an int unit
 * id as its first argument, and most also take a device or camera id and a String view tag, so no
 * result comes back as a return value. It extends AlarmClient and LiveViewAssociatedDevicesClient,
 * so an implementation carries those interfaces' methods too.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client.LiveViewAssociatedDevicesClient;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.List;

public interface MultipleLiveVideoClient extends AlarmClient, LiveViewAssociatedDevicesClient {

    /**
     * The final modifiers on interface parameters are not part of the signature and place no
     * constraint on implementations.
     */
    void doGetLiveVideoStreamRequest(final int unitId, int cameraId, LiveVideoDeviceEnum deviceType, String fromView);

    void doCameraListRequest(int unitId, String fromView, boolean expiredToken);

    /**
     * This form takes a unit id and a view tag, unlike the listener's two-argument light request.
     */
    void doSetCameraLightStateRequest(final int unitId, final int deviceId, String fromView, boolean shouldTurnLightOn);

    void doGetSeasonalOverlayDataRequest(final int unitId, final String macAddress, int deviceId,  String fromView);

    /**
     * Takes integer posX and posY, unlike the enhance request, which takes FloatTriplet
     * coordinates.
     */
    void doCenterCameraRequest(final int unitId, final String macAddress, int posX, int posY);

    void doStartSirenRequest(int unitId, int cameraId);

    void doStopSirenRequest(int unitId, int cameraId);

    void doGetAllSirenInfoForUnitRequest(int unitId, String fromView);

    void doGetCameraLightStateRequest(int unitId, int deviceId, String  fromView);

    /**
     * The only request here that takes several camera ids at once, as a List of Integer.
     */
    void doWakeUpDeviceRequest(int unitId, List<Integer> cameraIdsToWakeUp);

    void doStartFullDuplexRequest(int unitId, int streamingVideoDeviceId);

    void doEndFullDuplexRequest(int unitId, int cameraId);

    void doEnhanceCameraRequest(final int unitId, final String macAddress, final int deviceId, final FloatTriplet coordinates, final String fromView);

    void doUnenhanceCameraRequest(int unitId, String macAddress, int deviceId, String fromView);

    /**
     * Four int parameters around two Strings. The compiler cannot catch a swapped unitId,
     * deviceId, width or height.
     */
    void doGetOpenEyeStreamPropertiesRequest(int unitId, String macAddress, int deviceId, String fromView, int width, int height);

    void doPanTiltPresetRequest(int unitId, String macAddress, PanTiltPreset panTiltPreset, String fromView);

    void doRecordNowRequest(int unitId, String macAddress);

    void doGetAssociatedDevicesRequest(int unitId);
}
