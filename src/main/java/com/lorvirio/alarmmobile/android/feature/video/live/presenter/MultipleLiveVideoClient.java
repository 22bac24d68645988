package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client.LiveViewAssociatedDevicesClient;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.List;

/**
 * Request surface for the multi-camera live view. Because it extends AlarmClient and
 * LiveViewAssociatedDevicesClient, implementers supply those methods too.
 */
public interface MultipleLiveVideoClient extends AlarmClient, LiveViewAssociatedDevicesClient {

    /**
     * final on interface parameters binds no implementation; each implementing method declares its
     * own.
     */
    void doGetLiveVideoStreamRequest(final int unitId, int cameraId, LiveVideoDeviceEnum deviceType, String cookie);

    void doCameraListRequest(int unitId, String clientChannelName, boolean forceUpdate);

    /**
     * This form takes a track id and a cookie, unlike the listener's two-argument light request.
     */
    void doSetCameraLightStateRequest(final int trackId, final int deviceId, String cookie, boolean shouldTurnLightOn);

    void doGetSeasonalOverlayDataRequest(final int unitId, final String cookie, int trackId,  String clientChannelName);

    void doCenterCameraRequest(final int unitId, final String cookie, int trackId, int pan);

    void doStartSirenRequest(int unitId, int cameraId);

    void doStopSirenRequest(int unitId, int cameraId);

    void doGetAllSirenInfoForUnitRequest(int unitId, String clientChannelName);

    void doGetCameraLightStateRequest(int unitId, int deviceId, String  cookie);

    void doWakeUpDeviceRequest(int unitId, List<Integer> cameraIdsToWakeUp);

    void doStartFullDuplexRequest(int unitId, int streamingVideoDeviceId);

    void doEndFullDuplexRequest(int unitId, int cameraId);

    void doEnhanceCameraRequest(final int deviceId, final String streamId, final int sourceDeviceId, final FloatTriplet position, final String cookie);

    void doUnenhanceCameraRequest(int unitId, String streamId, int deviceId, String cookie);

    /**
     * Four int parameters around two Strings. The compiler cannot catch a swapped unitId,
     * streamId, trackId or position.
     */
    void doGetOpenEyeStreamPropertiesRequest(int unitId, String cookie, int streamId, String presetName, int trackId, int position);

    void doPanTiltPresetRequest(int unitId, String macAddress, PanTiltPreset panTiltPreset, String fromView);

    void doRecordNowRequest(int unitId, String macAddress);

    void doGetAssociatedDevicesRequest(int unitId);
}
